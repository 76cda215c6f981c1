/*
 * Hosts the update dialog for the presenter. showDialog builds a non-cancelable AlertDialog on
 * first use and reuses it later. dismissDialog closes the dialog and forgets it. The positive
 * button dismisses the dialog and pushes Unit through a PublishSubject that getUpdateTapped
 * exposes.
 */
package com.ixnonia.android.rider.updatecheck

import android.content.DialogInterface
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BaseActivity
import com.ixnonia.android.rider.base.BaseView
import com.ixnonia.android.rider.util.LocalizedFormatter
import app.di.FeatureScope
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject

@FeatureScope
class UpdateCheckView @Inject constructor(
    activity: BaseActivity,
    private val stringFormatUtils: LocalizedFormatter
) : FrameLayout(activity), BaseView {
    /**
     * This view sends no navigation events; the empty stream completes at once.
     */
    override fun navigationClicks(): Observable<Unit> = Observable.empty<Unit>()

    /**
     * A PublishSubject delivers only to current subscribers, so a tap made before anyone
     * subscribes is lost.
     */
    private val updateTapSubject = PublishSubject.create<Unit>()
    val getUpdateTapped: Observable<Unit> = updateTapSubject
    private var dialog: AlertDialog? = null

    private fun onConfirmClicked(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
        updateTapSubject.onNext(Unit)
    }

    fun showDialog() {
        if (dialog == null) {
            val builder = AlertDialog.Builder(context)
            val appName = stringFormatUtils.getResourceString(R.string.app_name)
            // Back presses and outside taps cannot close it.
            builder.setCancelable(false)
            builder.setTitle(R.string.min_version_title)
            // The message resource takes the app name as its format argument.
            builder.setMessage(stringFormatUtils.getFormattedString(
                R.string.min_version_message,
                appName
            ))
            builder.setPositiveButton(R.string.min_version_ok, ::onConfirmClicked)
            dialog = builder.create()
        }
        dialog?.show()
    }

    fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }
}
