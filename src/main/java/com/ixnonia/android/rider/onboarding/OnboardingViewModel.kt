/*
 * Immutable screen snapshot that OnboardingView.bind writes onto its buttons, heading, step
 * indicators and back-press handling.
 */
package com.ixnonia.android.rider.onboarding

data class OnboardingViewModel (
    val agencies: List<OnboardingAgency>,
    val primaryButtonText: String,
    val secondaryButtonText: String,
    val headingText: String,
    val agencySelectionSubheadingText: String,
    val currentPageNumber: Int,
    val backNavigationEnabled: Boolean,
    val headingStyle: Int
)
