package com.ixnonia.android.rider.util

import android.app.AlertDialog
import android.content.Context
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.api.ixnonia.response.IxnoniaApiError
import app.di.FeatureScope
import dagger.internal.Factory
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.IOException
import java.lang.ref.WeakReference
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException

@FeatureScope
class ErrorDialogPresenter @Inject internal constructor(
    private val contextRef: WeakReference<Context>,
    private val apiErrorConverter: Converter<ResponseBody, IxnoniaApiError>
) {
    /**
     * A PublishSubject does not replay, so only subscribers present at dismissal receive the
     * event.
     */
    private val dismissSubject = PublishSubject.create<Unit>()
    val dismissEvents: Observable<Unit> = dismissSubject

    private var activeDialog: AlertDialog? = null

    fun dismissActive() {
        // Dismissing fires the dismiss listener, which emits on dismissEvents. Clearing the field
        // makes the next showMessage build a new dialog.
        activeDialog?.dismiss()
        activeDialog = null
    }

    /**
     * Return a user-facing [OkDialogMessage] from a given [Throwable] that was thrown by the app.
     * If the exception was an HTTP error, the API's formatted description will be used when
     * available.
     *
     * @param error The error thrown by the app
     * @param defaultMessage A custom message to use if the API does not provide one
     */
    fun toErrorMessage(error: Throwable, defaultMessage: OkDialogMessage): OkDialogMessage {
        // Only an HttpException with an error body leads to API parsing; every other error yields
        // defaultMessage.
        val errorResponse = (error as? HttpException)?.let {
            // Extract the error response for known errors, otherwise return the default message
            return@let it.response()?.errorBody() ?: return@let null
        }

        return errorResponse?.let {
            try {
                // A null conversion result or an IOException falls back to the default text. Other
                // exceptions propagate.
                val apiError = apiErrorConverter.convert(it)

                OkDialogMessage(
                    title = defaultMessage.title,
                    // Keep the default title and use the API's description if it has one
                    message = apiError?.getFormattedDescription() ?: defaultMessage.message
                )
            } catch (e: IOException) {
                defaultMessage
            }
        } ?: defaultMessage
    }

    /**
     * Shows the dialog displaying the provided message.
     */
    fun showMessage(message: OkDialogMessage) {
        // If the context has been collected, nothing is shown.
        contextRef.get()?.let { context ->
            (activeDialog ?: AlertDialog.Builder(context)
                .setPositiveButton(R.string.dialog_ok) { dialog, _ -> dialog.dismiss() }
                .setOnDismissListener { dialog -> dismissSubject.onNext(Unit) }
                .create()).also { dialog ->
                    dialog.setTitle(message.title)
                    // An existing dialog is reused and only its title and message change.
                    // Dismissing it with the OK button keeps it stored for reuse.
                    dialog.setMessage(message.message)
                }.apply {
                    show()
                    // Kept so that dismissActive can close it later.
                    activeDialog = this
                }
        }
    }

    @FeatureScope
    class ErrorDialogPresenterFactory @Inject constructor(
        private val contextRef: WeakReference<Context>,
        private val apiErrorConverter: Converter<ResponseBody, IxnoniaApiError>
    ) :
        Factory<ErrorDialogPresenter> {
        override fun get(): ErrorDialogPresenter {
            // Each call builds a separate presenter with its own dialog and dismiss stream.
            return ErrorDialogPresenter(contextRef, apiErrorConverter)
        }
    }

    data class OkDialogMessage(var title: String, var message: String)
}
