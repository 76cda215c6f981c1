/*
 * A map marker view that inflates its layout, reads two optional icon attributes, and tints its
 * button background and marker drawable from one color through ColorResolver. setAnchor places the
 * view so that its horizontal center and its bottom edge, shifted down by verticalOffset, sit on a
 * given point. The last anchor is kept so that onSizeChanged can place the view again once its
 * width and height are known. Clicks on the inner button, not on the whole layout, are exposed as
 * an Observable.
 */
package com.ixnonia.android.rider.views

import android.content.Context
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

import com.jakewharton.rxbinding4.view.clicks

import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.util.ColorResolver

import io.reactivex.rxjava3.core.Observable

class PudoMarkerView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * setAnchor adds this to y, moving the view down by this many pixels past the position where
     * its bottom edge would rest exactly on the anchor.
     */
    private val verticalOffset: Float =
        resources.getDimensionPixelSize(R.dimen.pointOfDepartureMarkerVerticalOffset).toFloat()
    private val button: View
    private val label: TextView
    private val leftIcon: ImageView
    private val rightIcon: ImageView
    private val markerIcon: ImageView

    /**
     * This stays null until setAnchor is first called, and onSizeChanged repositions the view only
     * after it has been set.
     */
    private var anchor: Point? = null
    private var colorProvider: ColorResolver

    /**
     * Every read calls clicks() again and returns a fresh Observable bound to the inner button.
     */
    val clicks: Observable<Unit>
        get() = button.clicks()

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES

        inflate(context, R.layout.pudo_marker_view, this)

        button = findViewById(R.id.pointOfDepartureMarkerButton)
        label = findViewById(R.id.pointOfDepartureMarkerLabel)
        leftIcon = findViewById(R.id.pointOfDepartureMarkerIconLeft)
        rightIcon = findViewById(R.id.pointOfDepartureMarkerIconRight)
        markerIcon = findViewById(R.id.pointOfDepartureMarkerMarker)

        val styledAttrs =
            context.obtainStyledAttributes(attrs, R.styleable.PudoMarkerView)
        // Indices 0 and 1 are positions within R.styleable.PudoMarkerView, and -1 is the "no icon"
        // sentinel that setIconResources checks for.
        val leftIconResource =  styledAttrs.getResourceId(0, -1)
        val rightIconResource = styledAttrs.getResourceId(1, -1)
        styledAttrs.recycle()

        val applicationContext = context.applicationContext
        colorProvider = ColorResolver(applicationContext)

        // This has to run after colorProvider is assigned and the child views are found, because
        // setTint uses both.
        setTint(colorProvider.getColor(R.color.primaryColor))
        setIconResources(leftIconResource, rightIconResource)
        setText("") // Start with the label hidden.
    }

    /**
     * An icon without a resource is hidden by toggling its visibility.
     */
    private fun setIconResources(@DrawableRes leftIconRes: Int, @DrawableRes rightIconRes: Int) {
        // For example, if the left icon attribute is missing, the index reads as -1, so the left
        // icon is GONE and takes no space in the layout.
        if (leftIconRes != -1) {
            leftIcon.setImageResource(leftIconRes)
            leftIcon.visibility = VISIBLE
        } else leftIcon.visibility = GONE

        if(rightIconRes != -1) {
            rightIcon.setImageResource(rightIconRes)
            rightIcon.visibility = VISIBLE
        } else rightIcon.visibility = GONE
    }

    /**
     * Before the first layout pass, width and height are 0, so an anchor set early would put the
     * view's top-left corner near the point; repeating setAnchor here corrects that with the real
     * size.
     */
    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Update Anchor whenever view size changes.
        anchor?.let { setAnchor(it) }
    }

    fun setAnchor(newAnchor: Point) {
        anchor = newAnchor
        // For example, with anchor (500, 800), width 200, height 120 and verticalOffset 10, this
        // gives x = 400 and y = 800 - 120 + 10 = 690.
        x = newAnchor.x.toFloat() - width / 2.0f
        y = newAnchor.y.toFloat() - height + verticalOffset
    }

    fun setContentDescription(description: String) {
        button.contentDescription = description
    }

    /**
     * This affects only the two side icons; the background and the marker drawable are tinted by
     * setTint.
     */
    fun setDrawablesTint(@ColorInt value: Int) {
        leftIcon.drawable.setTint(value)
        rightIcon.drawable.setTint(value)
    }

    fun setIsEnabled(isEnabled: Boolean) {
        button.isEnabled = isEnabled
    }

    fun setRightIconVisibility(newVisibility: Int) {
        rightIcon.visibility = newVisibility
    }

    fun setText(newLabel: String) {
        label.text = newLabel
        // isBlank means a label made only of spaces is hidden as well.
        label.visibility = if (newLabel.isBlank()) GONE else VISIBLE
    }

    fun setTextColor(@ColorInt newColor: Int) {
        label.setTextColor(newColor)
    }

    fun setTint(@ColorInt color: Int) {
        // Modifying drawable requires mutate call to operate on unique instance instead of affecting
        // other instances as well.
        val backgroundRipple = button.background.mutate() as RippleDrawable
        // The background is expected to be a RippleDrawable whose layer at index 1 is a
        // GradientDrawable; if the layout's background is shaped differently, these casts throw.
        val gradientDrawable = backgroundRipple.getDrawable(1) as GradientDrawable
        gradientDrawable.setColor(color)

        // The color group is derived from the fill color, and its primary value is used for both
        // the stroke and the marker's second layer.
        val colorGroup = colorProvider.getColorGroup(color)
        gradientDrawable.setStroke(resources.getDimensionPixelSize(R.dimen.pointOfDepartureMarkerBackgroundStokeWidth),colorGroup.primary)

        val layeredMarkerDrawable = markerIcon.drawable.mutate() as LayerDrawable
        // Tint both layers of the marker.

        layeredMarkerDrawable.getDrawable(0).setTint(color)
        layeredMarkerDrawable.getDrawable(1).setTint(colorGroup.primary)
    }
}
