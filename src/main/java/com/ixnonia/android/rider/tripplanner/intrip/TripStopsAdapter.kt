/*
 * Supplies the pager cards for the trip's steps, using card_trip_stop as the layout of each page.
 * setItems swaps the whole list and tells the pager to refresh. bindView fills a card's title and
 * subtitle from either custom or generated text. It then styles the card by transferFlag, as a
 * normal gray stop or as the teal final destination with extra space below it.
 */
package com.ixnonia.android.rider.tripplanner.intrip

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.util.ColorResolver
import javax.inject.Inject

class TripStopsAdapter @Inject constructor(private val colorUtils: ColorResolver) : HeightTrackingPagerAdapter() {

    /**
     * Null means no steps have been set, and getCount then reports zero pages.
     */
    private var items: List<PlanStep>? = null

    override fun getLayoutResId(): Int = R.layout.card_trip_stop

    fun setItems(items: List<PlanStep>?) {
        this.items = items
        this.notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return if (items != null) items!!.size else 0
    }

    override fun bindView(view: View, position: Int) {
        // Leaves the view untouched when the list is null or the position lies past its end.
        if (position >= (if (items != null) items!!.size else 0) || items == null) {
            return
        }

        // get step
        val step = items!![position]

        // get views
        val titleView = view.findViewById<View>(R.id.title) as TextView
        val subtitleView = view.findViewById<View>(R.id.subtitle) as TextView
        val root = view.findViewById<View>(R.id.root) as LinearLayout

        // set text
        if (step.useCustomText) {
            // With custom text, each line falls back to the generated instruction when its custom
            // value is null or empty.
            titleView.text = if (TextUtils.isEmpty(step.customTitle)) step.instruction else step.customTitle
            subtitleView.text = if (TextUtils.isEmpty(step.customSubtitle)) step.subInstruction else step.customSubtitle
        } else {
            titleView.text = step.instruction
            // Hides the subtitle row when there is no sub-instruction, so an empty line takes no
            // space.
            subtitleView.visibility = if (TextUtils.isEmpty(step.subInstruction)) View.GONE else View.VISIBLE
            subtitleView.text = step.subInstruction
        }

        // 0 marks a normal stop and 1 the destination. Any other value leaves the card's colors
        // and text styles as they were.
        when (step.transferFlag) {
            0 -> {
                // set normal text styles
                val colors = colorUtils.getColorGroupForRes(R.color.orbi_gray)
                root.setBackgroundColor(colorUtils.getColor(R.color.orbi_gray))
                titleView.setTextColor(colors.primary)
                subtitleView.setTextColor(colors.secondary)
            }
            1 -> {
                // set destination text styles
                titleView.setTextAppearance(view.context, R.style.Text_HighContrast_Emphasized)
                titleView.setTextColor(view.context.resources.getColor(R.color.white))
                subtitleView.setTextAppearance(view.context, R.style.Text_HighContrast_Subtitle)
                subtitleView.setTextColor(view.context.resources.getColor(R.color.white))

                // add space after final stop card
                val spaceVew = view.findViewById<View>(R.id.space) as Space
                // Gives the destination card a full-width bottom gap as tall as the leg progress
                // container.
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, view.resources.getDimensionPixelSize(R.dimen.leg_progress_container_height))
                spaceVew.layoutParams = params

                // set background color
                root.setBackgroundColor(colorUtils.getColor(R.color.teal))
            }
        }
    }
}
