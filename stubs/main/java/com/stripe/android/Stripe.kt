// Stand-in for the card-token part of Stripe's Android SDK (stripe-android's Stripe), whose
// createCardToken sends the card to Stripe's servers, a payment service that can't be had here.
// It declines every card, as an unpaid answer, with only the members the app calls.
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
        callback.onError(IllegalStateException("Your card was declined."))
    }
}
