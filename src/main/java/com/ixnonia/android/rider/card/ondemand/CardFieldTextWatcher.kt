/*
 * Enables or disables a given view as the user types into a Stripe card widget, based on whether
 * the widget's card fields currently validate.
 */
package com.ixnonia.android.rider.card.ondemand

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.stripe.android.view.CardMultilineWidget

class CardFieldTextWatcher(
    private val view: View,
    private val widget: CardMultilineWidget
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) = Unit

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // cardParams is null until the card details validate, so the view stays disabled until
        // then.
        view.isEnabled = widget.cardParams != null
    }
}
