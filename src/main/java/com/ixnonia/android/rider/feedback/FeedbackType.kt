/*
 * Lists the feedback categories, each with the string resource used as its label, and the adapter
 * shows them in declaration order. UNKNOWN is the unselected placeholder, and the mapper gives it
 * no category.
 */
package com.ixnonia.android.rider.feedback

import androidx.annotation.StringRes
import com.ixnonia.android.rider.R

enum class FeedbackType(@StringRes val labelResId: Int) {
    UNKNOWN(R.string.please_select),
    ARRIVAL_PREDICTIONS(R.string.arrival_predictions),
    DRIVER_BEHAVIOR(R.string.driver_behavior),
    BOOKING_RIDE_ISSUE(R.string.booking_ride_issue),
    PAYMENT_REFUND(R.string.payment_refund),
    LOST_STOLEN_ITEM(R.string.lost_stolen_item),
    SUGGEST_CHANGE(R.string.suggest_change),
    APP_FEEDBACK(R.string.app_feedback),
    REPORT_A_BUG(R.string.report_a_bug),
    OTHER(R.string.other)
}
