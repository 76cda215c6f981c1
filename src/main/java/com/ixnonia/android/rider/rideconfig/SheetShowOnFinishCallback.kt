/*
 * Shows the bottom sheet only once a map camera animation completes; if the animation is
 * cancelled, onCancel does nothing and leaves the sheet hidden.
 */
package com.ixnonia.android.rider.rideconfig

import com.google.android.gms.maps.GoogleMap
import com.google.android.material.bottomsheet.BottomSheetDialog

class SheetShowOnFinishCallback(
    private val sheet: BottomSheetDialog
) : GoogleMap.CancelableCallback {
    override fun onFinish() {
        sheet.show()
    }

    override fun onCancel() {
        // noop
    }

}
