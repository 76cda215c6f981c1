package com.ixnonia.android.rider.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixnonia.android.rider.sources.NotificationPermissionSource
import dagger.android.AndroidInjection

/**
 * Base of the app's screens: injects the activity, shows its presenter's view and passes the
 * lifecycle on to the presenter.
 */
abstract class BaseActivity : AppCompatActivity() {

    lateinit var permissionSource: NotificationPermissionSource

    private lateinit var presenter: BasePresenter3<*, *>

    abstract fun createPresenter(): BasePresenter3<*, *>

    /**
     * Called with the launching intent's extras, when it has any, before the presenter starts.
     */
    open fun handleExtras(extras: Bundle) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After super.onCreate, so that a view built at injection can inflate its layout's
        // fragments (RouteDetailView's map): the fragment host is attached in super.onCreate.
        AndroidInjection.inject(this)
        presenter = createPresenter()
        setContentView(presenter.view)
        intent.extras?.let { handleExtras(it) }
        presenter.restoreState(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
        presenter.start()
    }

    override fun onResume() {
        super.onResume()
        // The user may have changed the notification permission while away.
        permissionSource.refresh()
    }

    override fun onStop() {
        presenter.stop()
        presenter.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        presenter.release()
        super.onDestroy()
    }
}
