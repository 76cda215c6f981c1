package com.ixnonia.android.rider.onboarding

/**
 * Simple view model wrapper of onboarding agency objects.
 */
data class OnboardingAgency(
    val displayName: String,
    val name: String,
    val distance: String,
    val isSelected: Boolean
)
