package com.ixnonia.android.rider

/**
 * Settings of the outside APIs the app reads.
 */
object ApiEndpoints {

    /** When the election whose voter info the routes map offers is over: 8 Nov 2028, 00:00 UTC. */
    const val EXPIRY_TIMESTAMP = 1857254400000L
}
