package com.ixnonia.android.rider.feedback

import location.UserLocation

/**
 * What the rider chose on the feedback form, where they are, and whether the feedback was sent.
 */
data class FeedbackState(
    var feedbackType: FeedbackType = FeedbackType.UNKNOWN,
    var selectedAgencyOrService: AgencyOrService? = null,
    var agencyOrServiceOptions: List<AgencyOrService> = emptyList(),
    var location: UserLocation? = null,
    var didSubmitFeedback: Boolean = false
)
