package com.ixnonia.android.rider.api.ixnonia.response

import androidx.annotation.DrawableRes
import com.ixnonia.android.rider.R

/**
 * How a leg of a trip plan is travelled, with the icon shown for it in the leg list.
 */
enum class Mode(@DrawableRes val icon: Int) {
    WALKING(R.drawable.ic_walking),
    TRANSIT(R.drawable.ic_bus),
    ONDEMAND(R.drawable.ic_ondemand)
}
