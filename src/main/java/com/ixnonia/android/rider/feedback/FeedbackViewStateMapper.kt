/*
 * Derives what the feedback screen shows and submits from a FeedbackState: visibility flags for
 * the location, agency and service sections, whether submit is allowed, localized title and
 * description texts, and the FeedbackParams built for submission. The agency and service sections
 * hide once feedback is submitted, and the location section appears instead. Each method reads
 * only its argument and the formatter, so it can be rerun on every emitted state.
 */
package com.ixnonia.android.rider.feedback

import android.view.View
import com.ixnonia.android.rider.R
import app.di.FeatureScope
import com.ixnonia.android.rider.util.FeedbackParams
import com.ixnonia.android.rider.util.LocalizedFormatter
import javax.inject.Inject

@FeatureScope
class FeedbackViewStateMapper @Inject constructor(private val stringFormatUtils: LocalizedFormatter) {
    fun getOnDemandLabel(): String = stringFormatUtils.getFormattedString(R.string.feedback_agency_label, "OnDemand")

    /**
     * The service picker shows only for categories tied to a ride or agency, so it is hidden for
     * UNKNOWN, REPORT_A_BUG and APP_FEEDBACK. It is also hidden after submission, because agency
     * visibility is GONE then.
     */
    fun getServiceVisibility(state: FeedbackState): Int =
        if (state.feedbackType != FeedbackType.UNKNOWN &&
            state.feedbackType != FeedbackType.REPORT_A_BUG &&
            state.feedbackType != FeedbackType.APP_FEEDBACK &&
            getAgencyVisibility(state) != View.GONE
        )
            View.VISIBLE
        else View.GONE

    /**
     * The location and agency sections are complementary: didSubmitFeedback set to true shows
     * location and hides agency, and false does the reverse.
     */
    fun getLocationVisibility(state: FeedbackState): Int =
        if (state.didSubmitFeedback) View.VISIBLE
        else View.GONE

    fun getAgencyVisibility(state: FeedbackState): Int =
        if (state.didSubmitFeedback) View.GONE
        else View.VISIBLE

    fun getDescriptionText(): String = stringFormatUtils.getResourceString(R.string.OnDemand).let {
        stringFormatUtils.getFormattedString(R.string.feedback_description_description, it)
    }

    fun getTitleText(): String = stringFormatUtils.getResourceString(R.string.OnDemand).let {
        stringFormatUtils.getFormattedString(R.string.feedback_issue_with_reason, it)
    }

    /**
     * For example, DRIVER_BEHAVIOR before submission makes the service picker visible, so submit
     * is off only while the selection is a HeaderOption. REPORT_A_BUG, APP_FEEDBACK and OTHER
     * enable submit with any selection, while UNKNOWN never does, and neither does DRIVER_BEHAVIOR
     * after submission.
     */
    fun isSubmitEnabled(state: FeedbackState): Boolean =
        (getServiceVisibility(state) == View.VISIBLE &&
                state.selectedAgencyOrService !is AgencyOrService.HeaderOption) ||
                state.feedbackType == FeedbackType.REPORT_A_BUG ||
                state.feedbackType == FeedbackType.APP_FEEDBACK ||
                state.feedbackType == FeedbackType.OTHER

    /**
     * transactionTypeName comes from localized resources, while feedbackCategory uses the fixed
     * English labels in the companion object, so it does not depend on the device locale. UNKNOWN
     * leaves both as empty strings.
     */
    fun toViewState(state: FeedbackState): FeedbackParams {
        var transactionTypeName: String = ""
        var feedbackCategory: String = ""

        when (state.feedbackType) {
            FeedbackType.ARRIVAL_PREDICTIONS -> {
                transactionTypeName = stringFormatUtils.getResourceString(R.string.feedback_category_arrival_predictions)
                feedbackCategory = arrivalPredictionsLabel
            }
            FeedbackType.DRIVER_BEHAVIOR -> {
                transactionTypeName = stringFormatUtils.getResourceString(R.string.feedback_category_driver_behavior)
                feedbackCategory = driverBehaviorLabel
            }
            FeedbackType.BOOKING_RIDE_ISSUE -> {
                transactionTypeName = stringFormatUtils.getResourceString(R.string.feedback_category_booking_ride_issue)
                feedbackCategory = bookingRideIssueLabel
            }
            FeedbackType.PAYMENT_REFUND -> {
                transactionTypeName = stringFormatUtils.getResourceString(R.string.feedback_category_payment_refund)
                feedbackCategory = paymentRefundLabel
            }
            FeedbackType.LOST_STOLEN_ITEM -> {
                transactionTypeName = stringFormatUtils.getResourceString(R.string.feedback_category_lost_stolen)
                feedbackCategory = lostStolenItemLabel
            }
            FeedbackType.SUGGEST_CHANGE -> {
                transactionTypeName = stringFormatUtils.getResourceString(R.string.feedback_category_suggest_change)
                feedbackCategory = scheduleServiceAreaLabel
            }
            FeedbackType.APP_FEEDBACK -> {
                transactionTypeName = stringFormatUtils.getResourceString(R.string.feedback_category_app_feedback)
                feedbackCategory = appFeedbackLabel
            }
            FeedbackType.REPORT_A_BUG -> {
                transactionTypeName = stringFormatUtils.getResourceString(R.string.feedback_category_report_bug)
                feedbackCategory = reportABugLabel
            }
            FeedbackType.OTHER -> {
                transactionTypeName = stringFormatUtils.getResourceString(R.string.feedback_category_other)
                feedbackCategory = otherLabel
            }
            FeedbackType.UNKNOWN -> { }
        }

        val agency: String?
        val serviceName: String?
        val agencyId: Int
        // An AgencyOption supplies its own names and id, and a FooterOption is reported with the
        // "Not found" label and id -1. Any other value gives null names and -1.
        when (val selectedAgencyOrService = state.selectedAgencyOrService) {
            is AgencyOrService.AgencyOption -> {
                agency = selectedAgencyOrService.longName
                serviceName = selectedAgencyOrService.serviceName
                agencyId = selectedAgencyOrService.agencyId
            }
            is AgencyOrService.FooterOption -> {
                agency = notFoundLabel
                serviceName = notFoundLabel
                agencyId = -1
            }
            else -> {
                agency = null
                serviceName = null
                agencyId = -1
            }
        }

        // Both location strings are null when no location was recorded. Latitude 40.5 and
        // longitude -74.25 give "40.5, -74.25" and a maps place link ending in "40.5,-74.25",
        // without the space.
        val coordinates = state.location
            ?.let { "${it.latitude}, ${it.longitude}" }

        val mapsUrl = state.location
            ?.let { "http://www.google.com/maps/place/${it.latitude},${it.longitude}" }

        // The arguments are positional, so their order must match the FeedbackParams constructor.
        return FeedbackParams(
            feedbackCategory,
            agency,
            agencyId,
            serviceName,
            transactionTypeName,
            coordinates,
            mapsUrl
        )
    }

    companion object {
        private const val arrivalPredictionsLabel = "Arrival Predictions"
        private const val driverBehaviorLabel = "Driver Behavior"
        private const val bookingRideIssueLabel = "Booking/Ride Issue"
        private const val paymentRefundLabel = "Payment/Refund"
        private const val lostStolenItemLabel = "Lost/Stolen Item"
        private const val scheduleServiceAreaLabel = "Schedule/Service Area/Frequency"
        private const val appFeedbackLabel = "App Feedback"
        private const val reportABugLabel = "Report a Bug"
        private const val otherLabel = "Other"
        private const val notFoundLabel = "Not found"
    }
}
