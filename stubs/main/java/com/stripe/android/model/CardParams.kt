// Stand-in for stripe-android's CardParams, the card a rider enters (see ../Stripe.kt).
package com.stripe.android.model

data class CardParams(
    val number: String,
    val expMonth: Int,
    val expYear: Int,
    val cvc: String? = null,
)
