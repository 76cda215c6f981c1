/*
 * Fills a transit trip option card from a TransitTripOptionCardViewModel: text fields, the content
 * description, and a row of leg views separated by chevrons inside a horizontal scroll view.
 * Scroll changes toggle left and right shadow views to show whether part of the row lies off
 * either edge. Taps on the legs container are forwarded to the card root, so clicks() emits for
 * them too. bind clears and rebuilds the row on every call, so the holder can be rebound to
 * different data.
 */
package com.ixnonia.android.rider.card.transittripoption

import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jakewharton.rxbinding4.view.clicks
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BaseViewHolder
import io.reactivex.rxjava3.core.Observable

class TransitTripOptionCardViewHolder(itemView: View) : BaseViewHolder(itemView) {
    private val leaveByTimeView = itemView.findViewById<TextView>(R.id.transit_trip_leave_by_time)
    private val etaView = itemView.findViewById<TextView>(R.id.transit_trip_eta)
    private val fareView = itemView.findViewById<TextView>(R.id.transit_trip_fare)
    private val durationView = itemView.findViewById<TextView>(R.id.transit_trip_duration)
    private val tripLegsContainer = itemView.findViewById<LinearLayout>(R.id.transit_trip_legs_container)
    private val scrollView = itemView.findViewById<HorizontalScrollView>(R.id.transit_trip_scroll)
    private val leftShadowView = itemView.findViewById<View>(R.id.transit_scroll_left_shadow)
    private val rightShadowView = itemView.findViewById<View>(R.id.transit_scroll_right_shadow)
    private val tintColor = ContextCompat.getColor(itemView.context, R.color.blue_dark)
    /**
     * One instance is shared by every chevron added in bind, so changing it changes them all. Zero
     * width with weight 1 lets chevrons share the row's spare width. Height is the trip mode icon
     * width, with medium horizontal and small vertical margins.
     */
    private val legLayoutParams: LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(
            0,
            itemView.resources.getDimensionPixelSize(R.dimen.trip_mode_icon_width),
            1.0f
        ).apply {
            val margin = itemView.resources.getDimensionPixelSize(R.dimen.margin_medium)
            val verticalMargin = itemView.resources.getDimensionPixelSize(R.dimen.margin_small)
            setMargins(margin, verticalMargin, margin, verticalMargin)
        }

    init {
        // Recomputes both shadows whenever the view tree reports a scroll change.
        scrollView.viewTreeObserver.addOnScrollChangedListener {
            updateScrollShadows()
        }

        // Forward clicks on the legs container to the card itself.
        tripLegsContainer.setOnClickListener { onLegClick(itemView, it) }
    }

    private fun updateScrollShadows() {
        // The right shadow hides once the container's right edge is within the visible span. For
        // example, right 800, width 400 and scrollX 400 give 800 ≤ 800, so it hides.
        if (tripLegsContainer.right <= scrollView.width + scrollView.scrollX) {
            rightShadowView.visibility = View.INVISIBLE
        } else {
            rightShadowView.visibility = View.VISIBLE
        }

        // The left shadow shows only after the row has scrolled away from its start.
        if (scrollView.scrollX == 0) {
            leftShadowView.visibility = View.INVISIBLE
        } else {
            leftShadowView.visibility = View.VISIBLE
        }
    }

    private fun onLegClick(itemView: View, clickedView: View) {
        itemView.performClick()
    }

    /**
     * Also emits for taps on the legs container, because onLegClick calls performClick on
     * itemView.
     */
    override fun clicks(): Observable<Unit> = itemView.clicks()

    fun bind(viewModel: TransitTripOptionCardViewModel) {
        leaveByTimeView.text = viewModel.leaveByTime
        etaView.text = viewModel.eta
        fareView.text = viewModel.fare
        durationView.text = viewModel.duration
        itemView.contentDescription = viewModel.contentDescription
        // Clears the leg and chevron views from any earlier bind; without this they would pile up
        // on reuse.
        tripLegsContainer.removeAllViews()

        val context = itemView.context

        viewModel.tripLegCheetoViewModels.forEachIndexed { index, legViewModel ->
            if (index > 0) {
                val chevronView = ImageView(context).apply {
                    setImageResource(R.drawable.vd_chevron_right)
                    setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
                    scaleType = ImageView.ScaleType.CENTER_INSIDE
                    layoutParams = legLayoutParams
                }

                tripLegsContainer.addView(chevronView)
            }

            val legView = TripOptionView(context).apply {
                bindViewModel(legViewModel)

                // If there is only a single leg, it should "flex" to fill the entire trip card.
                // Multiple legs will be laid out at their natural lengths (and scrolled horizontally,
                // if needed).
                if (viewModel.tripLegCheetoViewModels.size == 1) {
                    layoutParams = LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1.0f
                    )
                }
            }

            tripLegsContainer.addView(legView)
        }
    }
}
