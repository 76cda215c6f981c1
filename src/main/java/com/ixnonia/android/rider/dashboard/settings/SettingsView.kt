/*
 * Hosts the settings screen: it inflates the toolbar and list layout, shows the rows from each
 * SettingsViewModel passed to render, and exposes row taps and log-out confirmations as
 * observables. The log-out confirmation dialog is built on first use and kept for reuse until
 * hideDialog discards it.
 */
package com.ixnonia.android.rider.dashboard.settings

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BaseActivity
import com.ixnonia.android.rider.base.BaseView
import com.ixnonia.android.rider.util.ColorResolver
import app.di.FeatureScope
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject

@FeatureScope
class SettingsView @Inject constructor(
        activity: BaseActivity,
        private val settingsAdapter: SettingsAdapter,
        colorUtils: ColorResolver
) : LinearLayout(activity), BaseView {
    /**
     * Emits only when the dialog's positive button is pressed; it is exposed as a plain Observable
     * so outside code cannot push values into it.
     */
    private val logOutConfirmedSubject = PublishSubject.create<Unit>()
    val logOutConfirmed: Observable<Unit> = logOutConfirmedSubject
    val settingsItemTapped: Observable<SettingsItem> = settingsAdapter.rowTaps()

    private val recyclerView: RecyclerView

    init {
        orientation = VERTICAL
        // Inflates into this LinearLayout itself, so the findViewById calls below search the
        // inflated content.
        View.inflate(activity, R.layout.activity_settings, this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        findViewById<AppBarLayout>(R.id.appBarLayout).fitsSystemWindows = false
        toolbar.setTitle(R.string.settings)
        toolbar.setTitleTextColor(colorUtils.getDefaultColorGroup().primary)

        recyclerView = findViewById(R.id.recycler_view)
        recyclerView.run {
            layoutManager = LinearLayoutManager(activity)
            adapter = settingsAdapter
        }
    }

    /**
     * The settings tab has no back or close control.
     */
    override fun navigationClicks(): Observable<Unit> = Observable.never()

    fun render(viewModel: SettingsViewModel) {
        settingsAdapter.setItems(viewModel.settingsItems)
    }

    /**
     * Kept between shows so repeated calls reuse one dialog; only hideDialog sets it back to null.
     */
    private var dialog: AlertDialog? = null

    fun hideDialog() {
        dialog?.dismiss()
        dialog = null
    }

    fun showLogOutDialog() {
        // Builds the dialog only on the first call, or on the first call after hideDialog.
        if (dialog == null) {
            dialog = AlertDialog.Builder(context).run {
                setTitle(R.string.are_you_sure_title)
                setMessage(R.string.log_out_warning)
                // Emits the confirmation before dismissing; the cancel button dismisses without
                // emitting anything.
                setPositiveButton(R.string.log_out_confirm) { dialogInterface, _ ->
                    logOutConfirmedSubject.onNext(Unit)
                    dialogInterface.dismiss()
                }
                setNegativeButton(R.string.cancel) { dialogInterface, _ -> dialogInterface.dismiss() }
                create()
            }
        }
        dialog?.show()
    }
}
