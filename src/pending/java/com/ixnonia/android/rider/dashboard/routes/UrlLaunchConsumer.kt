/*
 * Opens each emitted URL in the default browser through ActivityLaunchUtils and passes the string
 * on unchecked.
 */
package com.ixnonia.android.rider.dashboard.routes

import com.ixnonia.android.rider.util.ActivityLaunchUtils

import io.reactivex.rxjava3.functions.Consumer

internal class UrlLaunchConsumer(private val activityLaunchUtils: ActivityLaunchUtils) : Consumer<String> {

    override fun accept(url: String) {
        activityLaunchUtils.launchUrlInDefaultBrowser(url)
    }
}
