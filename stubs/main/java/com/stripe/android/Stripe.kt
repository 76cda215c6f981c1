// Stand-in for the card-token part of Stripe's Android SDK (stripe-android's Stripe; the registry
// serves no stripe-android), whose createCardToken sends the card to Stripe's servers, a payment
// service that can't be had here. It declines every card, as an unpaid answer, unless a test sets
// [approves]; an approved card gets a token named after the card's last four digits.
package com.stripe.android

import android.content.Context
import com.stripe.android.model.CardParams
import com.stripe.android.model.Token

class Stripe(context: Context, private val publishableKey: String) {

    fun createCardToken(
        cardParams: CardParams,
        idempotencyKey: String? = null,
        stripeAccountId: String? = null,
        callback: ApiResultCallback<Token>,
    ) {
        if (approves) {
            callback.onSuccess(Token("tok_" + cardParams.number.takeLast(4)))
        } else {
            callback.onError(IllegalStateException("Your card was declined."))
        }
    }

    companion object {
        /** Set by a test whose card the billing service takes. */
        @JvmStatic
        var approves = false
    }
}
