/*
 * A vertical search panel that inflates its own layout, shows rows from the injected
 * SearchAdapter, and exposes user input as Rx streams: typed text, clear-button clicks, tab
 * selections, row taps and list drag starts. Colors are set once in init. Later, render pushes a
 * SearchViewModel's rows, hint and clear-button visibility into the views. Callers subscribe to
 * the streams and call render, clearSearchText and hideKeyboard; the layout keeps no search state
 * beyond what its views hold.
 */
package com.ixnonia.android.rider.dashboard.search

import android.content.res.ColorStateList
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BaseActivity
import com.ixnonia.android.rider.base.BaseView
import com.ixnonia.android.rider.data.ColorGroup
import com.ixnonia.android.rider.extensions.hideKeyboard
import com.ixnonia.android.rider.extensions.setCompoundDrawables
import com.ixnonia.android.rider.searchadapter.SearchAdapter
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.DrawableUtils
import com.jakewharton.rxbinding4.material.selections
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.textChanges
import app.di.FeatureScope
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject

@FeatureScope
class SearchLayout @Inject constructor(
    activity: BaseActivity,
    drawableUtils: DrawableUtils,
    colorUtils: ColorResolver,
    private val adapter: SearchAdapter
) : LinearLayout(activity), BaseView {

    /**
     * Emits once each time the user starts dragging the list, not on each scroll frame; as a
     * PublishSubject it reaches only the subscribers present at that moment.
     */
    private val dragStartSubject = PublishSubject.create<Unit>()
    val onListDragStarted: Observable<Unit> = dragStartSubject

    val onItemTapped: Observable<SearchAdapter.SearchItem> = adapter.rowTaps()

    private val searchInput: EditText
    private val tabLayout: TabLayout
    private val recyclerView: RecyclerView
    private val clearButton: ImageButton

    init {
        orientation = VERTICAL
        // Inflates search_view with this as parent, so the findViewById lookups below must come
        // after it or they find nothing.
        View.inflate(activity, R.layout.search_view, this)

        searchInput = findViewById(R.id.search_input)
        tabLayout = findViewById(R.id.search_tabs)
        // The listener reacts to scroll state changes only, so one drag followed by a fling still
        // emits a single event.
        recyclerView = findViewById<RecyclerView>(R.id.search_list).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@SearchLayout.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        dragStartSubject.onNext(Unit)
                    }
                }
            })
        }

        val searchBackgroundColor = colorUtils.getColor(R.color.colorSwitcherBackground)
        setBackgroundColor(searchBackgroundColor)

        clearButton = findViewById(R.id.clear_btn)

        // The input's text, hint, search icon and clear-button tint all take the secondary color
        // of the group derived from colorBlueGrey, while the panel background is
        // colorSwitcherBackground.
        val background = colorUtils.getColor(R.color.colorBlueGrey)
        val colorGroup = colorUtils.getColorGroup(background)
        searchInput.setCompoundDrawables(
            drawableUtils.newBuilder(R.drawable.ic_search_24dp)
                .tint(colorGroup.secondary)
                .setSize(R.dimen.rider_small_margin)
                .getDrawable()
        )
        setSearchBarViewProperties(colorGroup)

        // Tabs use the color group of the panel's own background: primary for the indicator and
        // the selected text, secondary for unselected text.
        val tabSelectedColorGroup = colorUtils.getColorGroup(searchBackgroundColor)
        setSearchTabViewProperties(tabSelectedColorGroup)
    }

    private fun setSearchBarViewProperties(colorGroup: ColorGroup) {
        searchInput.setHintTextColor(colorGroup.secondary)
        searchInput.setTextColor(colorGroup.secondary)

        val iconTint = ColorStateList.valueOf(colorGroup.secondary)
        clearButton.setImageTintList(iconTint)
    }

    private fun setSearchTabViewProperties(colorGroup: ColorGroup) {
        tabLayout.setSelectedTabIndicatorColor(colorGroup.primary)

        val defaultColor = colorGroup.secondary
        val selectedColor = colorGroup.primary
        tabLayout.setTabTextColors(defaultColor, selectedColor)
    }

    /**
     * clearButtonVisibility is assigned straight to View.visibility, so it must be VISIBLE,
     * INVISIBLE or GONE.
     */
    fun render(viewModel: SearchViewModel) {
        adapter.setItems(viewModel.rows)
        searchInput.hint = viewModel.searchHint
        clearButton.visibility = viewModel.clearButtonVisibility
    }

    fun clearSearchText() {
        searchInput.text.clear()
    }

    fun hideKeyboard() {
        searchInput.hideKeyboard()
    }

    /**
     * The search tab has no back or close control, so the base presenter's close stream never
     * emits.
     */
    override fun navigationClicks(): Observable<Unit> = Observable.never()

    fun clearButtonClicks(): Observable<Unit> {
        return clearButton.clicks()
    }

    /**
     * Each change is turned into a String, so subscribers get a snapshot rather than the live
     * editable buffer.
     */
    fun searchTextChanges(): Observable<String> {
        return searchInput.textChanges().map(SearchTextMapper)
    }

    /**
     * Being a getter, each read builds a new Observable on the same TabLayout, with positions
     * mapped through SearchTab.fromPosition.
     */
    val selectedTabPosition: Observable<SearchTab>
        get() = tabLayout.selections().map(SearchTabMapper)

    private object SearchTextMapper : Function<CharSequence, String> {
        override fun apply(it: CharSequence): String {
            return it.toString()
        }
    }

    private object SearchTabMapper : Function<TabLayout.Tab, SearchTab> {
        override fun apply(it: TabLayout.Tab): SearchTab {
            return SearchTab.fromPosition(it.position)
        }
    }

    enum class SearchTab(@StringRes val titleResId: Int, val key: String) {
        ADDRESSES(R.string.search_tab_addresses, "addresses"),
        ROUTES(R.string.search_tab_routes, "routes")
        ;

        companion object {
            /**
             * Position 0 gives ADDRESSES and 1 gives ROUTES; any other position, such as a third
             * tab at 2, throws and errors the selectedTabPosition stream.
             */
            fun fromPosition(position: Int): SearchTab {
                return when (position) {
                    0 -> ADDRESSES
                    1 -> ROUTES
                    else -> throw IllegalStateException("Invalid search tab position")
                }
            }
        }
    }
}
