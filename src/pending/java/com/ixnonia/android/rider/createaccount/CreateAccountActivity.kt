/*
 * Connects the create-account screen to its presenter by handing the injected presenter to the MVP
 * base class through providePresenter.
 */
package com.ixnonia.android.rider.createaccount

import com.ixnonia.android.rider.di.scopes.ActivityScope
import com.ixnonia.android.rider.mvp.BaseMvpActivity
import com.ixnonia.android.rider.mvp.MvpPresenter
import javax.inject.Inject

@ActivityScope
class CreateAccountActivity @Inject constructor() : BaseMvpActivity<CreateAccountView, CreateAccountState>() {

    /**
     * Reading this lateinit field before injection throws, so injection has to happen before
     * providePresenter is called.
     */
    @Inject
    lateinit var presenter: CreateAccountPresenter

    override fun providePresenter(): MvpPresenter<CreateAccountView, CreateAccountState> = presenter
}
