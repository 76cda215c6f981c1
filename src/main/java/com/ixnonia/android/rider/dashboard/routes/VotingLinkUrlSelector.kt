/*
 * Ignores the Unit signal and returns the URL string exactly as received.
 */
package com.ixnonia.android.rider.dashboard.routes

import io.reactivex.rxjava3.functions.BiFunction

internal object VotingLinkUrlSelector : BiFunction<Unit, String, String> {

    override fun apply(unit: Unit, url: String) = url
}
