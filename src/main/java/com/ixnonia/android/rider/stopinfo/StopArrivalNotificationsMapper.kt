/*
 * Wraps each update of the stop arrival notifications list in a SetStopArrivalNotifications event;
 * the reducer puts the newest list in place of the state's notifications instead of appending to
 * it.
 */
package com.ixnonia.android.rider.stopinfo

import com.ixnonia.android.rider.data.StopArrivalNotification
import com.ixnonia.android.rider.stopinfo.StopInfoViewModel2.StopInfoEvent
import io.reactivex.rxjava3.functions.Function

internal object StopArrivalNotificationsMapper: Function<List<StopArrivalNotification>, StopInfoEvent.SetStopArrivalNotifications> {
    override fun apply(stopArrivalNotifications: List<StopArrivalNotification>): StopInfoEvent.SetStopArrivalNotifications {
        return StopInfoEvent.SetStopArrivalNotifications(stopArrivalNotifications)
    }
}
