package com.ixnonia.android.rider.util

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener
import kotlin.text.Charsets
import l6.F_2
import l6.G_2

/**
 * Also serves as the fetch failure listener, so target must be a RemoteConfigFlags or the cast
 * throws ClassCastException.
 */
internal class SessionEventTransformer(val target: Any) :
    OnFailureListener,
    R3.h_2<F_2, ByteArray> {
    override fun apply(event: F_2): ByteArray {
        val encoded = G_2.b.a(event)
        Log.d("EventGDTLogger", "Session Event Type: SESSION_START")
        return encoded.toByteArray(Charsets.UTF_8)
    }

    override fun onFailure(e: Exception) = (target as RemoteConfigFlags).publishFetchError(e)
}
