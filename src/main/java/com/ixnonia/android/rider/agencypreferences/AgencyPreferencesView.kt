/*
 * Builds the agency preferences screen from the agency_preferences layout: a toolbar with a tinted
 * close icon, a search field with a clear button, and a vertical list. Colours come from
 * ColorResolver: the default primary colour for the toolbar, and the search_background group for
 * the field. Search text, clear clicks, navigation clicks and list drags are exposed to the
 * presenter as Observables. Its other methods clear the search, show or hide the keyboard and
 * attach the adapter.
 */
package com.ixnonia.android.rider.agencypreferences

import android.content.res.ColorStateList
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.textChanges
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BaseActivity
import com.ixnonia.android.rider.base.BaseView
import com.ixnonia.android.rider.extensions.setCompoundDrawables
import com.ixnonia.android.rider.extensions.hideKeyboard
import com.ixnonia.android.rider.extensions.showSoftKeyboard
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.DrawableUtils
import com.ixnonia.android.rider.util.applyInsetsAsPadding
import app.di.FeatureScope
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject

@FeatureScope
class AgencyPreferencesView @Inject constructor(
    activity: BaseActivity,
    drawableUtils: DrawableUtils,
    colorUtils: ColorResolver
) : ConstraintLayout(activity), BaseView {
    /**
     * Emits Unit each time the user starts dragging the list, and has no other source.
     */
    private val scrollIdleSubject = PublishSubject.create<Unit>()

    /**
     * Exposed as a plain Observable, so callers can listen but cannot push events.
     */
    val onListDragStarted: Observable<Unit> = scrollIdleSubject

    private val toolbar: Toolbar
    private val searchEditText: EditText
    private val clearButton: ImageButton
    private val recyclerView: RecyclerView

    init {
        // Inflation must come first, because every findViewById below looks up views from this
        // layout.
        View.inflate(context, R.layout.agency_preferences, this)
        applyInsetsAsPadding()
        toolbar = findViewById(R.id.toolbar)
        toolbar.setTitle(R.string.done)
        searchEditText = findViewById(R.id.search_edit_text)
        clearButton = findViewById(R.id.clear_button)
        val primaryColor = colorUtils.getDefaultColorGroup().primary
        toolbar.navigationIcon = drawableUtils
            .newBuilder(R.drawable.ic_close_24px).tint(primaryColor).getDrawable()
        toolbar.setTitleTextColor(primaryColor)
        val appbar = findViewById<AppBarLayout>(R.id.appbar)
        // Clearing the outline provider removes the outline the app bar would use to draw its
        // elevation shadow.
        appbar.outlineProvider = null

        this.setBackgroundColor(colorUtils.getColor(R.color.white))
        // The search colour group supplies primary for typed text, and secondary for the search
        // icon, the hint and the clear button.
        colorUtils.getColorGroupForRes(R.color.search_background)
            .let {
                searchEditText.setCompoundDrawables(
                    drawableUtils.newBuilder(R.drawable.ic_search_24px_cropped)
                        .tint(it.secondary)
                        .setSize(R.dimen.search_icon_size)
                        .getDrawable()
                )
                searchEditText.setTextColor(it.primary)
                searchEditText.setHintTextColor(it.secondary)
                clearButton.imageTintList = ColorStateList.valueOf(it.secondary)
            }

        recyclerView = findViewById(R.id.list)
        recyclerView.layoutManager = LinearLayoutManager(activity)

        // With no item animator, submitted lists replace rows without change animations.
        recyclerView.itemAnimator = null
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Only the move into the dragging state emits, so later settling or idle states
                // after a fling do not.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    scrollIdleSubject.onNext(Unit)
                }
            }
        })
    }

    fun clearSearch() {
        searchEditText.text.clear()
    }

    fun showKeyboard() {
        showSoftKeyboard(searchEditText)
    }

    fun hideKeyboard() {
        searchEditText.hideKeyboard()
    }

    fun clearClicks(): Observable<Unit> {
        return clearButton.clicks()
    }

    /**
     * Maps each CharSequence to a String copy of the text at that moment.
     */
    fun searchTextChanges(): Observable<String> = searchEditText.textChanges().map { it.toString() }

    override fun navigationClicks(): Observable<Unit> = toolbar.navigationClicks()
    fun setAdapter(adapter: AgencyPreferencesAdapter) {
        recyclerView.adapter = adapter
    }
}
