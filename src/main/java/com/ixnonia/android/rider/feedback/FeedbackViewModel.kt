/*
 * Holds everything FeedbackView shows; the visibility fields are Android view visibility values,
 * and the next button is disabled by default.
 */
package com.ixnonia.android.rider.feedback

data class FeedbackViewModel(
  val agencyOrServiceVisibility: Int,
  val agenciesOrServiceOptions: List<AgencyOrService>,
  val nextButtonEnabled: Boolean = false,
  val formGroupVisibility: Int,
  val formSubtitle: String,
  val confirmationGroupVisibility: Int,
  val confirmationSubtitle: String,
  val agencyOrServiceHintText: String
)
