package com.ixnonia.android.rider.util

import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import w1.a_2
import java.lang.ref.WeakReference
import javax.inject.Inject

class PermissionChecker @Inject constructor(
  private val contextRef: WeakReference<Context>
) {
  fun hasPermission(permission: String): Boolean {
    // A collected context reports false, the same as a denied permission.
    return contextRef.get()?.let { context ->
      a_2.checkSelfPermission(context, permission) == PERMISSION_GRANTED
    } ?: false
  }
}
