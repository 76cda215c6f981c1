package com.ixnonia.android.rider.base

import io.reactivex.rxjava3.core.Observable

/**
 * A screen's root view, as its presenter sees it.
 */
interface BaseView {
    /**
     * Taps on the screen's navigation (back or close) control.
     */
    fun navigationClicks(): Observable<Unit>
}
