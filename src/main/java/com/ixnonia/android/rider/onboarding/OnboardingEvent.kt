package com.ixnonia.android.rider.onboarding

/**
 * The rider's answer in an onboarding dialog (OnboardingDialogHelper.events).
 */
enum class OnboardingEvent {
    NEXT_SET_FAVORITE,
    NEXT_NO_FAVORITE,
    SKIP_AGENCY_SELECTION
}
