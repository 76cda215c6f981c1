package com.ixnonia.android.rider.card.ondemand

// Waits for the booking's payment step (issue 17): the Stripe card-entry dialog needs Stripe's
// CardMultilineWidget, which this build lacks (stubs/ has only Stripe's card-token stand-in), its
// layout dialog_start_ride_payment and CardFieldTextWatcher. This member belongs in
// OnDemandDialogs after showOnDemandMessage. (imports: android.view.View,
// com.stripe.android.view.CardMultilineWidget)
class OnDemandDialogs {
    fun showCardEntryDialog(fare: String) {
        dismissCurrentDialog()
        contextRef.get()?.let { context ->
            val message = stringFormatUtils.getFormattedString(R.string.task_card_payment_message, fare)
            val dialogView = View.inflate(context, R.layout.dialog_start_ride_payment, null)
            val cardMultilineWidget = dialogView.findViewById<CardMultilineWidget>(R.id.card_multiline_widget)
            AlertDialog.Builder(context)
                .setView(dialogView)
                .setPositiveButton(message) { dialog, _ ->
                    dialog.dismiss()
                    // The widget's cardParams is null while the entered card is incomplete or
                    // invalid. In that case nothing is emitted, although the dialog is already
                    // gone.
                    val cardParams = cardMultilineWidget.cardParams
                    if (cardParams != null) {
                        payment.onNext(PaymentOption.PayWithCard(cardParams))
                    }
                }
                .setOnCancelListener {
                    // Back or an outside tap closes the dialog and reports it on `cancel`, not on
                    // `payment`.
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
                        // One watcher serves the number, expiry and CVC fields, so an edit to any
                        // of them re-checks whether the whole card is valid.
                        val cardFieldTextWatcher = CardFieldTextWatcher(btnPositive, cardMultilineWidget)
                        cardMultilineWidget.setCardNumberTextWatcher(cardFieldTextWatcher)
                        cardMultilineWidget.setExpiryDateTextWatcher(cardFieldTextWatcher)
                        cardMultilineWidget.setCvcNumberTextWatcher(cardFieldTextWatcher)
                    }
                    // The field is set only here, after the dialog is shown and the watchers are
                    // attached, rather than from the builder chain.
                    dialog = this
                }
        }
    }
}
