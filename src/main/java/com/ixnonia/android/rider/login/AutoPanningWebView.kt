package com.ixnonia.android.rider.login

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets
import android.webkit.WebView

/**
 * Touch listener returns false, so lint's click-accessibility check does not apply; taps still
 * reach the page.
 */
@SuppressLint("ClickableViewAccessibility")
internal class AutoPanningWebView(
    context: Context, attrs: AttributeSet
) : WebView(context, attrs) {

  /**
   * Top system inset in pixels, set by LoginView so raw touch positions can be measured from below
   * it.
   */
  var insetTop = 0

  private var panOffset: Int = 0

  init {

    setOnApplyWindowInsetsListener(::adjustForBottomInset)

    setOnTouchListener(this::recordTouchOffset)
  }

  // Scrolls the last touched point toward the middle of the area left above the bottom inset.
  private fun adjustForBottomInset(view: View, insets: WindowInsets): WindowInsets {
    val bottomInset = insets.systemWindowInsetBottom
    // Does nothing with no bottom inset, or when the last touch lies above it.
    if ((bottomInset < 1) || (panOffset <= view.height - bottomInset)) {

      return insets
    }
    // Example: height 1000, inset 400, touch 700 gives center 300 and scrolls down by 400.
    val centerOfWindowHeight = (view.height - bottomInset) / 2
    val coveredAmount = panOffset - centerOfWindowHeight
    view.scrollBy(0, coveredAmount)
    return insets
  }

  private fun recordTouchOffset(view: View, event: MotionEvent): Boolean {
    panOffset = event.rawY.toInt() - insetTop
    // Returning false lets the WebView handle the touch normally.
    return false
  }
}
