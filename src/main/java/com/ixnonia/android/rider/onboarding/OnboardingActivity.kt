/*
 * Hosts onboarding: Dagger injects the presenter, which must happen before its view is read, and
 * the activity then shows the presenter's view as its content.
 */
package com.ixnonia.android.rider.onboarding

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import dagger.android.AndroidInjection
import javax.inject.Inject

class OnboardingActivity : AppCompatActivity() {

    @Inject
    lateinit var presenter: OnboardingPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)
        setContentView(presenter.view)
    }
}
