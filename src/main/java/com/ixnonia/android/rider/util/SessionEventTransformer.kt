package com.ixnonia.android.rider.util

import com.google.android.gms.tasks.OnFailureListener

/**
 * The fetch failure listener of RemoteConfigFlags, so target must be a RemoteConfigFlags or the
 * cast throws ClassCastException.
 */
internal class SessionEventTransformer(val target: Any) :
    OnFailureListener {

    override fun onFailure(e: Exception) = (target as RemoteConfigFlags).publishFetchError(e)
}
