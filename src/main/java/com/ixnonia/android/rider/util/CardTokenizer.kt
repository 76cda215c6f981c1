/*
 * Turns card details into a payment token wrapped in an RxJava Single, picking one of two injected
 * Stripe clients by the agency's fare payment service. The token request starts only when the
 * Single is subscribed, and each subscription issues its own request. A small callback adapter
 * passes the client's success or failure on to that subscription's emitter.
 */
package com.ixnonia.android.rider.util

import com.ixnonia.android.rider.data.Agency
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import com.stripe.android.ApiResultCallback
import com.stripe.android.Stripe
import com.stripe.android.model.CardParams
import com.stripe.android.model.Token

@Singleton
class CardTokenizer @Inject constructor(
    @Named("stripe")
    private val stripe: Stripe,
    @Named("tokenTransit")
    private val tokenTransit: Stripe
) {
    fun tokenizeCard(cardParams: CardParams, farePaymentService: Agency.FarePaymentService): Single<Token> =
        Single.create(SingleOnSubscribe { emitter ->
            when (farePaymentService) {
                Agency.FarePaymentService.STRIPE -> {
                    // Request the card token and report it to the callback
                    stripe.createCardToken(cardParams, callback = TokenCallback(emitter))
                }
                Agency.FarePaymentService.TOKEN_TRANSIT -> {
                    tokenTransit.createCardToken(cardParams, callback = TokenCallback(emitter))
                }
            }
        })

    /**
     * Passes the client's error or token straight to the emitter of the subscription that created
     * this callback.
     */
    private class TokenCallback(private val emitter: SingleEmitter<Token>) : ApiResultCallback<Token> {
        override fun onError(e: Exception) {
            emitter.onError(e)
        }

        override fun onSuccess(result: Token) {
            emitter.onSuccess(result)
        }
    }
}
