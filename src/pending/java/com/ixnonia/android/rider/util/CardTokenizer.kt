package com.ixnonia.android.rider.util

import com.ixnonia.android.rider.data.Agency
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import n7.G_2
import n7.I_2

@Singleton
class CardTokenizer @Inject constructor(
    @Named("stripe")
    private val stripe: n7.E_2,
    @Named("tokenTransit")
    private val tokenTransit: n7.E_2
) {
    fun tokenizeCard(cardParams: c8.h_2, farePaymentService: Agency.FarePaymentService): Single<c8.E_2> =
        Single.create(SingleOnSubscribe { emitter ->
            when (farePaymentService) {
                Agency.FarePaymentService.STRIPE -> {
                    // Request the card token on the client's work context and report it to the callback
                    val tokenRequest = G_2(stripe, cardParams, null)
                    sa.g_2.c(sa.K_2.a(stripe.c), null, I_2(tokenRequest, stripe, TokenCallback(emitter), null), 3)
                }
                Agency.FarePaymentService.TOKEN_TRANSIT -> {
                    val tokenRequest = G_2(tokenTransit, cardParams, null)
                    sa.g_2.c(sa.K_2.a(tokenTransit.c), null, I_2(tokenRequest, tokenTransit, TokenCallback(emitter), null), 3)
                }
            }
        })

    private class TokenCallback(private val emitter: SingleEmitter<c8.E_2>) : n7.a_2<c8.E_2> {
        override fun a(e: Exception) {
            emitter.onError(e)
        }

        override fun b(result: c8.E_2) {
            emitter.onSuccess(result)
        }
    }
}
