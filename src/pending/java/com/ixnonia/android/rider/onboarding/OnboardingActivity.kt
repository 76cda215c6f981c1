package com.ixnonia.android.rider.onboarding

import android.os.Bundle
import base.ActivityController
import injection.Injector
import javax.inject.Inject

class OnboardingActivity : ActivityController() {

    @Inject
    lateinit var presenter: OnboardingPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inject before reading presenter; the lateinit property throws if read first.
        Injector.inject(this)
        setContentView(presenter.view)
    }
}
