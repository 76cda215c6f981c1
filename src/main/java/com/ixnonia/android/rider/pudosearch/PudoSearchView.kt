/*
 * Inflates the search screen layout and exposes its controls to the presenter as streams and
 * setters. Text, hint, clear-icon and back-arrow colors come from a color group derived from the
 * current color. They are set from the theme color at construction and set again whenever
 * setToolbarBackgroundColor replaces that color. The bottom window inset is applied as bottom
 * padding.
 */
package com.ixnonia.android.rider.pudosearch

import android.content.res.ColorStateList
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import androidx.annotation.StringRes
import androidx.core.graphics.Insets
import app.di.FeatureScope
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.textChanges
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BaseActivity
import com.ixnonia.android.rider.base.BaseView
import com.ixnonia.android.rider.data.ColorGroup
import com.ixnonia.android.rider.extensions.configureInput
import com.ixnonia.android.rider.searchadapter.SearchAdapter
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.DrawableUtils
import com.ixnonia.android.rider.util.setInsetsListener
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import javax.inject.Inject

@FeatureScope
class PudoSearchView @Inject constructor(
  activity: BaseActivity,
  private val colorUtils: ColorResolver,
  private val drawableUtils: DrawableUtils
) : ConstraintLayout(activity), BaseView {

  private val toolbar: Toolbar
  private val searchField: EditText
  private val resultsList: RecyclerView
  private val clearButton: ImageButton
  /**
   * Public and mutable: it starts as the theme color and is replaced by setToolbarBackgroundColor.
   * contrastingColorGroup must be recomputed after any change, which that method does.
   */
  var color = colorUtils.getColor(R.color.theme_color)
  var contrastingColorGroup: ColorGroup = colorUtils.getColorGroup(color)

  /**
   * The layout must be inflated into this view before the findViewById calls below, or they would
   * find nothing.
   */
  init {
    View.inflate(activity, R.layout.view_route_search, this)
        .also {
          setInsetsListener {
            it.applyBottomInset()
          }
        }

    toolbar =
        findViewById(R.id.toolbar)

    searchField = findViewById(R.id.search_field)
    resultsList =
        findViewById<RecyclerView>(R.id.search_results_list)
            .apply {
              layoutManager = LinearLayoutManager(activity)
            }
    clearButton = findViewById(R.id.clear)

    searchField.configureInput()
    // At this point the toolbar background is not set here; only the text and icon colors are
    // derived from the theme color.
    searchField.setTextColor(contrastingColorGroup.primary)
    searchField.setHintTextColor(contrastingColorGroup.secondary)
    clearButton.imageTintList = ColorStateList.valueOf(contrastingColorGroup.primary)
    toolbar.navigationIcon =
        drawableUtils.newBuilder(R.drawable.ic_back_arrow)
            .tint(contrastingColorGroup.primary)
            .getDrawable()
  }

  /**
   * Keeps the current left, top and right padding and replaces only the bottom padding with the
   * inset's bottom value. For example, a 48 px inset gives 48 px of bottom padding whatever the
   * earlier value was.
   */
  private fun Insets.applyBottomInset() {
    setPadding(paddingLeft, paddingTop, paddingRight, bottom)
  }

  fun clearSearch() = searchField.text.clear()

  fun clearClicks(): Observable<Unit> = clearButton.clicks()

  /**
   * Maps each CharSequence to a String snapshot of the field. RxBinding's textChanges also emits
   * the current text when subscribed, so the model sees the starting query at once.
   */
  fun searchQueryChanges(): Observable<String> =
    searchField.textChanges()
        .map(
            object : Function<CharSequence, String> {
              override fun apply(t: CharSequence): String {
                return t.toString()
              }
            })

  override fun navigationClicks(): Observable<Unit> = toolbar.navigationClicks()

  /**
   * Read by the presenter when logging a clear tap, before the field is emptied.
   */
  val searchQuery: String
    get() = searchField.text.toString()

  fun setAdapter(adapter: SearchAdapter) {
    resultsList.adapter = adapter
  }

  fun setHintText(@StringRes res: Int) {
    searchField.setHint(res)
  }

  /**
   * Parses the given color string through parseColorOrDefault, then repeats the init styling with
   * the new color. Unlike init, it also paints the toolbar background.
   */
  fun setToolbarBackgroundColor(color: String) {
    this.color = colorUtils.parseColorOrDefault(color)
    this.contrastingColorGroup = colorUtils.getColorGroup(this.color)

    toolbar.setBackgroundColor(this.color)
    searchField.setTextColor(contrastingColorGroup.primary)
    searchField.setHintTextColor(contrastingColorGroup.secondary)
    clearButton.imageTintList = ColorStateList.valueOf(contrastingColorGroup.primary)
    toolbar.navigationIcon =
        drawableUtils.newBuilder(R.drawable.ic_back_arrow)
            .tint(contrastingColorGroup.primary)
            .getDrawable()
  }
}
