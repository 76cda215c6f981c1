// Stand-in for stripe-android's Token, what Stripe answers for a card (see ../Stripe.kt).
package com.stripe.android.model

data class Token(val id: String)
