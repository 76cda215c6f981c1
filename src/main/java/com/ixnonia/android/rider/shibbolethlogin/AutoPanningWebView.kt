package com.ixnonia.android.rider.shibbolethlogin

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

@SuppressLint("ClickableViewAccessibility")
class AutoPanningWebView(context: Context, attrs: AttributeSet) : WebView(context, attrs) {

    var insetTop: Int = 0

    /**
     * The last touch's raw screen Y minus insetTop.
     */
    private var lastTouchY: Int = 0

    init {
        setOnTouchListener { _, event ->
            lastTouchY = event.rawY.toInt() - insetTop
            // Returning false leaves the touch for the WebView to handle as usual.
            false
        }

        // When the keyboard covers the last touched point, scroll it to the middle of the visible area.
        setOnApplyWindowInsetsListener { webView, insets ->
            val keyboardHeight = insets.systemWindowInsetBottom
            // Pans only when the bottom inset is positive and lastTouchY lies below the visible height. E.g. height 1000,
            // keyboard 400, touch 700: visible 600, scrolls 700 - 300 = 400.
            val webViewVisibleHeight = webView.height - keyboardHeight
            if (keyboardHeight > 0 && lastTouchY > webViewVisibleHeight) {
                val visibleField = webViewVisibleHeight / 2
                val panningDelta = lastTouchY - visibleField
                webView.scrollBy(0, panningDelta)
            }
            insets
        }
    }
}
