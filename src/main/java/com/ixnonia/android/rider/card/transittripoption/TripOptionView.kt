/*
 * Horizontal row that displays one trip leg. Its constructor sets padding, centering and a
 * background, inflates the leg layout into itself and caches the child views. bindViewModel then
 * copies a TripLegViewModel's visibilities, icon, route text, colors and duration into those
 * views.
 */
package com.ixnonia.android.rider.card.transittripoption

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.tripplanner.tripoptions.TripLegViewModel

class TripOptionView(context: Context) : LinearLayout(context) {

    private val badgeView: ImageView
    private val iconView: ImageView
    private val labelView: TextView
    private val durationView: TextView
    private val chevronView: ImageView

    init {
        // The same dimension is applied on both sides; top and bottom padding are zero.
        val horizontalPadding = resources.getDimensionPixelSize(R.dimen.small_margin_plus_padding)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(horizontalPadding, 0, horizontalPadding, 0)
        setBackgroundResource(R.drawable.activity_stuck_selector)

        // Inflating into this row attaches the layout's children here, so the findViewById lookups
        // below only find views after this call.
        inflate(context, R.layout.view_trip_option, this)

        badgeView = findViewById(R.id.badge_view)
        iconView = findViewById(R.id.leg_icon_view)
        labelView = findViewById(R.id.leg_route_name_view)
        durationView = findViewById(R.id.leg_duration_view)
        chevronView = findViewById(R.id.leg_chevron_view)
    }

    fun bindViewModel(model: TripLegViewModel) {
        badgeView.visibility = model.badgeVisibility
        iconView.setImageResource(model.iconRes)
        labelView.visibility = model.routeLabelVisibility
        labelView.text = model.routeText
        labelView.setTextColor(model.routeTextColor)
        (labelView.background.mutate() as LayerDrawable).findDrawableByLayerId(R.id.stroke).apply {
            // mutate gives this label its own background state, so the tint does not spread to
            // other views that share the drawable. The background must be a LayerDrawable, or the
            // cast throws ClassCastException, and the tint goes only to its layer with id stroke.
            setTint(model.routeColor)
        }
        durationView.text = model.durationText
        // The view model decides whether the chevron shows; the formatter shows it only on the
        // last leg.
        chevronView.visibility = model.chevronVisibility
    }
}
