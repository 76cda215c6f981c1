/*
 * Joins the given lifecycle as an observer when constructed but overrides none of the default
 * callbacks, so no lifecycle event triggers any work here.
 */
package com.ixnonia.android.rider.onboarding.end

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import com.ixnonia.android.rider.onboarding.OnboardingModel
import javax.inject.Inject
import views.OnboardingEndView

class OnboardingEndPresenter @Inject constructor(
    val view: OnboardingEndView,
    private val model: OnboardingModel,
    lifecycle: Lifecycle
) : DefaultLifecycleObserver {

    init {
        lifecycle.addObserver(this)
    }
}
