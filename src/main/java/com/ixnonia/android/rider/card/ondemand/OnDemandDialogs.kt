/*
 * Shows the on-demand ride dialogs and bottom sheets one at a time and reports the user's choices
 * as RxJava streams. Each show method first dismisses the dialog held in the dialog field. It then
 * builds a new one only if the weakly held context is still alive, and stores it so the next show
 * call or dismissCurrentDialog can close it. Button, cancel and dismiss listeners push into
 * PublishSubjects, which the public getters expose as Observables. Subscribers must be attached
 * before the user acts, because nothing is replayed. The nested factory builds a fresh instance,
 * with its own subjects and dialog, on every get().
 */
package com.ixnonia.android.rider.card.ondemand

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.text.parseAsHtml
import app.di.FeatureScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.stripe.android.model.CardParams
import com.stripe.android.view.CardMultilineWidget
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.util.LocalizedFormatter
import com.ixnonia.android.rider.util.Navigator
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Provider

/**
 * The context is held weakly; once it has been collected, every show method silently does nothing.
 */
class OnDemandDialogs @Inject constructor(
    private val contextRef: WeakReference<Context>,
    private val stringFormatUtils: LocalizedFormatter,
    private val activityLaunchUtils: Navigator,
) {

    /**
     * Emits when the error dialog has been dismissed.
     */
    private val dismissSubject = PublishSubject.create<Unit>()

    /**
     * The one dialog or sheet this instance has on screen, or null; replaced by every show method
     * and cleared by dismissCurrentDialog.
     */
    private var dialog: Dialog? = null

    /**
     * Emits when the token transit sheet, fare sheet or card entry dialog is cancelled, and on any
     * dismissal of the message dialog.
     */
    private val cancel = PublishSubject.create<Unit>()

    fun showLoadingDialog() {
        // Closing the previous dialog first keeps at most one on screen, but it also fires that
        // dialog's dismiss listener, so replacing a message or error dialog emits on cancel or
        // getDismissed.
        dismissCurrentDialog()
        contextRef.get()?.let { context ->
            val builder = AlertDialog.Builder(context)
                .setMessage(R.string.task_card_loading)
                .setCancelable(false)
            // Not cancellable, so it stays until dismissCurrentDialog or another show call closes
            // it.
            dialog = builder.show()
        }
    }

    fun showConfirmDialog(isCancellable: Boolean) {
        dismissCurrentDialog()
        contextRef.get()?.let { context ->
            val message = if (isCancellable) stringFormatUtils.getResourceString(R.string.alert_withdraw_ride_confirmation) else null
            dialog = AlertDialog.Builder(context)
                .setTitle(R.string.alert_withdraw_ride_title)
                .setMessage(message)
                .setPositiveButton(R.string.alert_withdraw_ride_button_neg) { dialog, _ ->
                    dialog.dismiss()
                    // confirmed is declared further down, but this lambda only runs on a click,
                    // after construction has initialized it.
                    confirmed.onNext(Unit)
                }
                .setNegativeButton(R.string.alert_withdraw_ride_button_pos, dismissDialogOnButton)
                .setCancelable(true)
                .create()
                .apply { show() }
        }
    }

    /**
     * Neither the button nor cancelling emits on any subject, so callers get no signal from this
     * dialog.
     */
    fun showRetryDialog() {
        dismissCurrentDialog()
        contextRef.get()?.let { context ->
            dialog = AlertDialog.Builder(context)
                .setTitle(R.string.alert_on_demand_fetch_state_failed_title)
                .setMessage(R.string.alert_on_demand_fetch_state_failed_message)
                .setPositiveButton(R.string.call_to_action_acknowledge, dismissDialogOnButton)
                .setOnCancelListener(dismissDialogOnCancel)
                .setCancelable(true)
                .create()
                .apply { show() }
        }
    }

    /**
     * Has no buttons and cannot be cancelled, so only dismissCurrentDialog or another show method
     * removes it.
     */
    fun showNonCancelableDialog() {
        dismissCurrentDialog()
        contextRef.get()?.let { context ->
            dialog = AlertDialog.Builder(context)
                .setMessage(R.string.task_card_non_cancellable)
                .setCancelable(false)
                .create()
                .apply { show() }
        }
    }

    /**
     * Emits when the positive button of the confirm dialog is pressed.
     */
    private val confirmed = PublishSubject.create<Unit>()

    fun showTokenTransitSheet(tokenTransitAccountId: String) {
        dismissCurrentDialog()
        contextRef.get()?.let { context ->
            dialog = BottomSheetDialog(context).apply {
                setContentView(R.layout.fragment_token_transit)
                // If the layout lacks a view, findViewById returns null and that action is simply
                // not wired.
                findViewById<TextView>(R.id.links)
                    ?.setOnClickListener { openTokenTransitLink(tokenTransitAccountId) }
                findViewById<TextView>(R.id.pay_without_token_transit)
                    ?.setOnClickListener {
                        // dismiss() does not fire the cancel listener, so this choice emits only
                        // on payment.
                        dismiss()
                        payment.onNext(PaymentOption.PayWithoutCard())
                    }

                // A back press or a tap outside the sheet cancels it and emits on cancel.
                setOnCancelListener { cancel.onNext(Unit) }

                show()
            }
        }
    }

    fun showPassengerCountDialog(passengerCount: Int) {
        dismissCurrentDialog()
        contextRef.get()?.let { context ->
            val title = stringFormatUtils.getFormattedString(
                R.string.passenger_count_dialog_title,
                passengerCount
            )
            // The plural form is chosen from passengerCount, so the message wording follows the
            // count.
            val message = stringFormatUtils.formatPlural(
                R.plurals.passenger_count_dialog_message,
                passengerCount
            )
            // The Cancel button calls cancel() rather than dismiss(), which runs the cancel
            // listener, so both that button and a back press emit on cancelled, while OK emits on
            // positive.
            dialog = AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    positive.onNext(Unit)
                }
                .setNegativeButton(R.string.cancel, cancelDialogOnClick)
                .setOnCancelListener { cancelled.onNext(Unit) }
                .setCancelable(true)
                .show()
        }
    }

    fun getConfirmed(): Observable<Unit> = confirmed

    /**
     * Emits when OK is pressed in the passenger count dialog.
     */
    private val positive = PublishSubject.create<Unit>()

    /**
     * Emits when the passenger count dialog is cancelled by its button, a back press or an outside
     * tap.
     */
    private val cancelled = PublishSubject.create<Unit>()

    fun getPositive(): Observable<Unit> = positive

    fun getCancelled(): Observable<Unit> = cancelled

    /**
     * Every way this dialog closes, including the acknowledge button and replacement by another
     * show call, reaches the dismiss listener and emits on cancel.
     */
    fun showOnDemandMessage(message: OnDemandDialogMessage) {
        dismissCurrentDialog()
        contextRef.get()?.let { context ->
            dialog = AlertDialog.Builder(context)
                .setTitle(message.title)
                .setMessage(message.message)
                .setPositiveButton(R.string.call_to_action_acknowledge, dismissDialogOnButton)
                .setOnCancelListener(dismissDialogOnCancel)
                .setOnDismissListener { cancel.onNext(Unit) }
                .setCancelable(true)
                .create()
                .apply { show() }
        }
    }

    fun showCardEntryDialog(fare: String) {
        dismissCurrentDialog()
        contextRef.get()?.let { context ->
            val message = stringFormatUtils.getFormattedString(R.string.task_card_payment_message, fare)
            val dialogView = View.inflate(context, R.layout.dialog_start_ride_payment, null)
            val cardMultilineWidget = dialogView.findViewById<CardMultilineWidget>(R.id.card_multiline_widget)
            // The builder result is not assigned here; the dialog field is set at the end of the
            // second apply.
            AlertDialog.Builder(context)
                .setView(dialogView)
                .setPositiveButton(message) { dialog, _ ->
                    dialog.dismiss()
                    // The widget returns null while the card details do not validate; the button
                    // is disabled in that case, and the null check drops the click if it is still
                    // reached.
                    val cardParams = cardMultilineWidget.cardParams
                    if (cardParams != null) {
                        payment.onNext(PaymentOption.PayWithCard(cardParams))
                    }
                }
                .setOnCancelListener {
                    // Cancelling emits on cancel only, never on payment.
                    it.dismiss()
                    cancel.onNext(Unit)
                }
                .setCancelable(true)
                .create()
                .apply { show() }
                .apply {
                    // button cannot be disabled before dialog has been shown
                    findViewById<View>(android.R.id.button1)?.let { btnPositive ->
                        btnPositive.isEnabled = false
                        // One watcher serves all three fields, so an edit in any of them re-checks
                        // the whole card and toggles the positive button.
                        val cardFieldTextWatcher = CardFieldTextWatcher(btnPositive, cardMultilineWidget)
                        cardMultilineWidget.setCardNumberTextWatcher(cardFieldTextWatcher)
                        cardMultilineWidget.setExpiryDateTextWatcher(cardFieldTextWatcher)
                        cardMultilineWidget.setCvcNumberTextWatcher(cardFieldTextWatcher)
                    }
                    // Stored after show, outside the let, so the field is set even when the
                    // positive button view is not found.
                    dialog = this
                }
        }
    }

    /**
     * A non-null detail is formatted into the error message; null falls back to the default
     * message.
     */
    fun showOnDemandError(detail: String? = null) {
        dismissCurrentDialog()
        contextRef.get()?.let { context ->
            val message = detail?.let { stringFormatUtils.getFormattedString(R.string.alert_error_message, it) }
                ?: stringFormatUtils.getResourceString(R.string.alert_error_message_default)
            // The dismiss listener feeds getDismissed on any close, including replacement by
            // another show call.
            dialog = AlertDialog.Builder(context)
                .setTitle(stringFormatUtils.getFormattedString(R.string.alert_error_title, "OnDemand"))
                .setMessage(message)
                .setPositiveButton(R.string.call_to_action_acknowledge, dismissDialogOnButton)
                .setOnCancelListener(dismissDialogOnCancel)
                .setOnDismissListener { dismissSubject.onNext(Unit) }
                .setCancelable(true)
                .create()
                .apply { show() }
        }
    }

    fun getCancel(): Observable<Unit> = cancel

    /**
     * The builder leaves this dialog cancellable, and it has no listeners, so closing it emits
     * nothing.
     */
    fun showMessageDialog(title: String, message: String) {
        dismissCurrentDialog()
        contextRef.get()?.let { context ->
            dialog = AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.call_to_action_acknowledge, dismissDialogOnButton)
                .show()
        }
    }

    fun getDismissed(): Observable<Unit> = dismissSubject

    /**
     * Offers two exits besides cancelling: pay without a card, which emits on payment, or rate the
     * ride, which emits on secondaryAction; calling dismiss() before each keeps the cancel
     * listener silent.
     */
    fun showFareSheet(fare: String) {
        dismissCurrentDialog()
        contextRef.get()?.let { context ->
            val message = stringFormatUtils.getFormattedString(R.string.task_card_final_fare, fare)
            dialog = BottomSheetDialog(context).apply {
                setContentView(R.layout.sheet_on_demand_final_fare)
                findViewById<TextView>(R.id.fare_heading)?.text = message
                findViewById<TextView>(R.id.text_pay_without_card)?.setOnClickListener {
                    dismiss()
                    payment.onNext(PaymentOption.PayWithoutCard())
                }
                findViewById<TextView>(R.id.text_rate_ride)?.setOnClickListener {
                    dismiss()
                    secondaryAction.onNext(Unit)
                }
                setOnCancelListener { cancel.onNext(Unit) }
                show()
            }
        }
    }

    private fun openTokenTransitLink(tokenTransitAccountId: String) {
        // Fixed query parameters; the account id is appended after them as the a parameter.
        val utmParams = "utm_medium=app&utm_source=android%2Fcom.ixnonia.microtransit"
        val tokenTransitUri = "https://tokentransit.com/app?$utmParams&a=$tokenTransitAccountId"
        activityLaunchUtils.openUrl(tokenTransitUri)
    }

    /**
     * Emits when the rate ride action in the fare sheet is chosen.
     */
    private val secondaryAction = PublishSubject.create<Unit>()

    fun getSecondaryAction(): Observable<Unit> = secondaryAction

    /**
     * Declared below the show methods but initialized in the constructor, before any of them can
     * run.
     */
    private val dismissDialogOnButton = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }

    private val dismissDialogOnCancel = DialogInterface.OnCancelListener { dialog -> dialog.dismiss() }

    /**
     * Calls cancel() rather than dismiss(), so the dialog's cancel listener runs as well.
     */
    private val cancelDialogOnClick = DialogInterface.OnClickListener { dialog, _ -> dialog.cancel() }

    /**
     * Carries the payment choice from the token transit sheet, the card entry dialog and the fare
     * sheet.
     */
    private val payment = PublishSubject.create<PaymentOption>()

    fun getPayment(): Observable<PaymentOption> = payment

    sealed class PaymentOption {

        data class PayWithCard(
            val cardParams: CardParams
        ) : PaymentOption()

        /**
         * Every instance equals every other and shares one hash, so emissions compare by value
         * even though each click creates a new object.
         */
        class PayWithoutCard : PaymentOption() {
            override fun equals(other: Any?): Boolean = other is PayWithoutCard

            override fun hashCode(): Int = PayWithoutCard::class.java.hashCode()
        }
    }

    /**
     * Does nothing when no dialog is held; dismissing fires the dialog's dismiss listener, which
     * for message and error dialogs emits on their subjects.
     */
    fun dismissCurrentDialog() {
        dialog?.dismiss()
        dialog = null
    }

    data class OnDemandDialogMessage(
        var title: String,
        var message: String
    )

    data class PassengerCountDialogParams(
        var currentPassengerCount: Int,
        var maxPassengerCount: Int
    )

    /**
     * Emits the answer from the terms dialog.
     */
    private val consent = PublishSubject.create<ConsentResponse>()

    fun getConsent(): Observable<ConsentResponse> = consent

    enum class ConsentResponse {
        ACCEPT, DECLINE
    }

    fun showTermsDialog() {
        dismissCurrentDialog()
        contextRef.get()?.let { context ->
            val terms = stringFormatUtils.getResourceString(R.string.service_consent_terms).parseAsHtml()
            val termsView = TextView(context).apply {
                val paddingHorizontal = resources.getDimensionPixelSize(R.dimen.spacing_s)
                text = terms
                movementMethod = LinkMovementMethod.getInstance()
                setPadding(paddingHorizontal, 0, paddingHorizontal, 0)
            }
            // Not cancellable, so Accept or Decline is the only way to close it; each emits its
            // answer before dismissing.
            dialog = AlertDialog.Builder(context)
                .setTitle(R.string.service_consent_dialog_title)
                .setView(termsView)
                .setPositiveButton(R.string.call_to_action_accept) { dialog, _ ->
                    consent.onNext(ConsentResponse.ACCEPT)
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.call_to_action_decline) { dialog, _ ->
                    consent.onNext(ConsentResponse.DECLINE)
                    dialog.dismiss()
                }
                .setCancelable(false)
                .show()
        }
    }

    /**
     * The factory is scoped, but every get() returns a new OnDemandDialogs, so subscribers must
     * use the same instance that shows the dialogs.
     */
    @FeatureScope
    class OnDemandDialogsFactory @Inject constructor(
        private val contextRef: WeakReference<Context>,
        private val stringFormatUtils: LocalizedFormatter,
        private val activityLaunchUtils: Navigator,
    ) : Provider<OnDemandDialogs> {
        override fun get(): OnDemandDialogs {
            return OnDemandDialogs(
                contextRef = contextRef,
                stringFormatUtils = stringFormatUtils,
                activityLaunchUtils = activityLaunchUtils
            )
        }
    }
}
