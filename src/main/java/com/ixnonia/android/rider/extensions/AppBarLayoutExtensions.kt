package com.ixnonia.android.rider.extensions

import com.google.android.material.appbar.AppBarLayout
import com.ixnonia.android.rider.util.setInsetsListener

/**
 * Keeps the app bar's content clear of the top system inset (the status bar), as the screens that
 * call it keep their content clear of the bottom one; the bar's own background fills the inset.
 */
fun AppBarLayout.setUp() {
    setInsetsListener {
        setPadding(paddingLeft, it.top, paddingRight, paddingBottom)
    }
}
