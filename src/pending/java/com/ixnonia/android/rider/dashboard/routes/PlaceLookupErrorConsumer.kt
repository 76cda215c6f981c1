/*
 * Shows a dialog through the injected OkDialogHelper for every place lookup error it receives,
 * without inspecting the error.
 */
package com.ixnonia.android.rider.dashboard.routes

import com.ixnonia.android.rider.util.OkDialogHelper

import io.reactivex.rxjava3.functions.Consumer

internal class PlaceLookupErrorConsumer(private val okDialogHelper: OkDialogHelper) : Consumer<OkDialogHelper.PlaceLookupError> {

    override fun accept(placeLookupError: OkDialogHelper.PlaceLookupError) {
        okDialogHelper.showDialog(placeLookupError)
    }
}
