/*
 * Fragment whose presenter is the injected SettingsPresenter; injection must finish before
 * createPresenter is called, or reading the lateinit field throws.
 */
package com.ixnonia.android.rider.dashboard.settings

import com.ixnonia.android.rider.base.BaseFragment
import com.ixnonia.android.rider.base.BasePresenter3
import javax.inject.Inject

class SettingsFragment : BaseFragment() {

    @Inject lateinit var settingsPresenter: SettingsPresenter

    override fun createPresenter(): BasePresenter3<*, *> {
        return settingsPresenter
    }
}
