/*
 * Shows bottom-sheet dialogs for creating a stop alert, confirming a notification deletion, and
 * offering an external link with a tracking checkbox. Choices made in the first two dialogs are
 * not returned to the caller; they are pushed into PublishSubjects, which callers read through the
 * public observables. Only the most recent dialog is held in `dialog`, and each show method
 * dismisses the previous one before building a new sheet. The context is held weakly, so if it has
 * been collected nothing is shown and nothing is emitted.
 */
package com.ixnonia.android.rider.util

import android.content.Context
import android.widget.NumberPicker
import android.widget.TextView
import app.di.FeatureScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.checkbox.MaterialCheckBox
import com.ixnonia.android.rider.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.lang.ref.WeakReference
import javax.inject.Inject
import preferences.PreferencesRepository

@FeatureScope
class StopAlertDialogHelper @Inject constructor(
    private val contextRef: WeakReference<Context>,
    private val stringFormatUtils: LocalizedFormatter,
    private val activityLaunchUtils: Navigator,
    private val preferencesRepository: PreferencesRepository
) {

    /**
     * Inputs for the two show methods; each case carries the text to display and the ids that are
     * echoed back when the user confirms.
     */
    sealed class DialogViewModel {
        data class CreateNotificationDialogViewModel(
            val title: String,
            val routeId: Int,
            val stopId: Int,
            val rawStopId: Int,
            val stopName: String
        ) : DialogViewModel()

        data class DeleteNotificationDialogViewModel(
            val title: String,
            val notificationId: Int
        ) : DialogViewModel()
    }

    /**
     * Payload emitted when an alert is created; `interval` is an entry of the option list, not the
     * picker index.
     */
    data class AddStopAlertParams(
        val routeId: Int,
        val stopId: Int,
        val rawStopId: Int,
        val stopName: String,
        val interval: Int
    )

    companion object {
        /**
         * Picker positions index this list, so position 0 is 5 and position 5 is 30.
         */
        private val intervalOptions = listOf(5, 10, 15, 20, 25, 30)
        fun optionValues(): List<Int> = intervalOptions
    }

    /**
     * A PublishSubject only delivers to current subscribers, so a confirmation made while nothing
     * is subscribed is dropped.
     */
    private val addStopAlertSubject = PublishSubject.create<AddStopAlertParams>()
    val addStopAlertObservable: Observable<AddStopAlertParams> = addStopAlertSubject

    private val deleteSubject = PublishSubject.create<Int>()
    val deleteObservable: Observable<Int> = deleteSubject

    /**
     * Set by every show method and cleared only by dismissCurrentDialog; it is not reset when the
     * user closes the sheet.
     */
    var dialog: BottomSheetDialog? = null

    fun dismissCurrentDialog() {
        dialog?.dismiss()
        dialog = null
    }

    fun showAddStopAlert(viewModel: DialogViewModel.CreateNotificationDialogViewModel) {
        // When the weak reference is empty the whole block is skipped, including the dismissal of
        // the previous dialog.
        contextRef.get()?.let { context ->
            dismissCurrentDialog()

            val createAlertDialog = BottomSheetDialog(context).also { dialog = it }
            createAlertDialog.setContentView(R.layout.dialog_add_stop_alert)

            /* title */
            createAlertDialog.findViewById<TextView>(R.id.title)?.text = viewModel.title

            /* wire up picker */
            val picker = createAlertDialog.findViewById<NumberPicker>(R.id.picker)
            // The button listener is attached inside this block, so if the layout has no picker
            // the button emits nothing.
            picker?.apply {
                minValue = 0
                // With six options the range is 0..5, which keeps `value` a valid index into
                // intervalOptions.
                maxValue = intervalOptions.size - 1
                displayedValues = intervalOptions.map {
                    stringFormatUtils.formatPlural(R.plurals.minutes, it)
                }.toTypedArray()

                /* wire up create alert button to picker value */
                createAlertDialog.findViewById<TextView>(R.id.create_alert_button)?.setOnClickListener { view ->
                    createAlertDialog.dismiss()
                    addStopAlertSubject.onNext(
                        AddStopAlertParams(
                            routeId = viewModel.routeId,
                            stopId = viewModel.stopId,
                            rawStopId = viewModel.rawStopId,
                            stopName = viewModel.stopName,
                            interval = intervalOptions[value]
                        )
                    )
                }
            }
            createAlertDialog.show()
        }
    }

    fun showDeleteNotification(viewModel: DialogViewModel.DeleteNotificationDialogViewModel) {
        // Same pattern as showAddStopAlert: no context means no dialog and no emission.
        contextRef.get()?.let { context ->
            dismissCurrentDialog()

            val deleteDialog = BottomSheetDialog(context).also { dialog = it }
            deleteDialog.setContentView(R.layout.dialog_delete_notification)

            deleteDialog.findViewById<TextView>(R.id.text)?.text = viewModel.title
            deleteDialog.findViewById<TextView>(R.id.confirm_button)?.setOnClickListener { view ->
                deleteDialog.dismiss()
                // Only the id is emitted; the subscriber performs the actual deletion.
                deleteSubject.onNext(viewModel.notificationId)
            }
            deleteDialog.show()
        }
    }

    fun showTokenTransit(tokenTransitAccountId: String) {
        // Unlike the other two methods, the previous dialog is dismissed even when the context is
        // gone.
        dismissCurrentDialog()
        contextRef.get()?.let { context ->
            val createAlertDialog = BottomSheetDialog(context).also { dialog = it }
            createAlertDialog.setContentView(R.layout.dialog_token_transit)

            val tokenButton = createAlertDialog.findViewById<TextView>(R.id.token_button)
            tokenButton?.setOnClickListener {
                createAlertDialog.dismiss()
                // The account id is appended as the last query parameter, and the finished string
                // is passed to the navigator.
                val url = "https://tokentransit.com/app?utm_medium=app" +
                        "&utm_source=android%2Fcom.ixnonia.microtransit" +
                        "&a=$tokenTransitAccountId"
                activityLaunchUtils.openUrl(url)
            }

            val checkBox = createAlertDialog.findViewById<MaterialCheckBox>(R.id.checkbox)
            checkBox?.let {
                with (preferencesRepository) {
                    // The checkbox starts from the stored preference each time the sheet is built.
                    it.isChecked = tokenTransitTracking
                }
                // The click listener runs after the box toggles, so `isChecked` is already the new
                // state that gets persisted.
                it.setOnClickListener { _ ->
                    with (preferencesRepository) {
                        tokenTransitTracking = it.isChecked
                    }
                }
            }

            createAlertDialog.setOnCancelListener { dialogInterface -> dialogInterface.dismiss() }

            createAlertDialog.show()
        }
    }

}
