package com.ixnonia.android.rider.announcements

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import com.jakewharton.rxbinding4.view.clicks
import app.di.FeatureScope
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BaseActivity
import com.ixnonia.android.rider.base.BaseView
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.DrawableUtils
import com.ixnonia.android.rider.util.setInsetsListener
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

@FeatureScope
class AnnouncementsView @Inject constructor(
    activity: BaseActivity,
    colorUtils: ColorResolver,
    drawableUtils: DrawableUtils
) : ConstraintLayout(activity), BaseView {

    /**
     * This init must come before the findViewById properties below, because Kotlin runs
     * initializers in source order and the child views exist only after inflation.
     */
    init {
        inflate(activity, R.layout.activity_announcements, this)
    }

    private val toolbar: Toolbar = findViewById(R.id.toolbar)
    private val agencyPreferencesButton: ImageView =
        findViewById(R.id.announcements_agency_preferences_button)
    private val emptyStateView = findViewById<View>(R.id.announcements_empty_state_root)
    private val recyclerView = findViewById<RecyclerView>(R.id.agency_updates_list)

    /**
     * The empty state and the list are never visible together. Setting true hides the list, and
     * setting false shows it.
     */
    var emptyStateIsVisible = false
        set(isVisible) {
            field = isVisible
            emptyStateView.visibility = if (isVisible) View.VISIBLE else View.GONE
            recyclerView.visibility = if (isVisible) View.GONE else View.VISIBLE
        }

    init {

        recyclerView.layoutManager = LinearLayoutManager(activity)

        // The bottom system inset is added to the list's bottom margin so the last rows are not
        // covered.
        val listBottomMargin = (recyclerView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
        setInsetsListener {
            recyclerView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = listBottomMargin + it.bottom
            }
        }

        setBackgroundColor(colorUtils.getColor(R.color.app_background))

        val primaryIconColor = colorUtils.getDefaultColorGroup().primary

        toolbar.run {

            navigationIcon = drawableUtils.newBuilder(R.drawable.ic_arrow_back)
                .tint(primaryIconColor)
                .getDrawable()

            setTitleTextColor(primaryIconColor)
        }
        // The preferences button uses the same color as the toolbar icon and title.
        agencyPreferencesButton.imageTintList = ColorStateList.valueOf(primaryIconColor)
    }

    override fun navigationClicks(): Observable<Unit> = toolbar.navigationClicks()

    /**
     * Each access returns a new click observable bound to the button.
     */
    val agencyPreferencesButtonTapped: Observable<Unit>
        get() = agencyPreferencesButton.clicks()

    fun setAdapter(adapter: AnnouncementsAdapter) {
        recyclerView.adapter = adapter
    }

    fun setToolbarTitle(title: String) {
        toolbar.title = title
    }
}
