/*
 * Shows the current trip leg as a colored banner with an icon, a title, a subtitle and a progress
 * bar. The init block inflates the layout once and derives every text, progress and background
 * color from one fixed background color. bindLeg can then be called repeatedly to swap in a leg's
 * icon, text and fractional progress without recoloring the view.
 */
package com.ixnonia.android.rider.tripplanner.intrip

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.di.FeatureScope
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.api.ixnonia.response.Mode
import com.ixnonia.android.rider.data.ColorGroup
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.DrawableUtils
import kotlin.math.roundToInt

@FeatureScope
class LegInstructionView @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet): LinearLayout(context, attrs) {

    private val colorUtils: ColorResolver = ColorResolver(context)
    private val backgroundColor = colorUtils.getColor(R.color.leg_instruction_background)
    /**
     * Set in init from backgroundColor, so the backgroundColor initializer must stay above the
     * init block: Kotlin runs initializers and init blocks in source order.
     */
    private val colorGroup: ColorGroup

    private val titleView: TextView
    private val subtitleView: TextView
    private val progressBar: ProgressBar

    init {
        View.inflate(context, R.layout.view_leg_instruction, this)

        titleView = findViewById(R.id.leg_instruction_title)
        subtitleView = findViewById(R.id.leg_instruction_subtitle)
        progressBar = findViewById(R.id.leg_instruction_progress)

        colorGroup = colorUtils.getColorGroup(backgroundColor)
        setBackgroundColor(backgroundColor)
        titleView.setTextColor(colorGroup.primary)
        subtitleView.setTextColor(colorGroup.primary)
        progressBar.progressTintList = ColorStateList.valueOf(colorGroup.primary)
        progressBar.progressBackgroundTintList = ColorStateList.valueOf(colorGroup.disabled)
    }

    fun bindLeg(title: String?,
                mode: Mode?,
                subtitle: String?,
                progress: Float) {
        // Only WALKING gets the walking icon; every other mode, null included, shows the bus icon.
        val iconRes = if (mode === Mode.WALKING) R.drawable.ic_walking else R.drawable.ic_bus
        val icon = DrawableUtils(context)
                .newBuilder(iconRes)
                .tint(colorGroup.primary)
                .setSize(R.dimen.icon_size)
                .getDrawable()

        // progress is a fraction of the bar, e.g. 0.25 with a max of 100 gives 25.
        val progressValue = progress.times(progressBar.max).roundToInt()

        // setCompoundDrawables draws the icon within its own bounds and does not measure it, so
        // the icon must be sized before this call.
        titleView.setCompoundDrawables(icon, null, null, null)
        titleView.text = title
        subtitleView.text = subtitle
        progressBar.progress = progressValue
    }
}
