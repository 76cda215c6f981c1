/*
 * Reports whether a permission is granted to the weakly held context, and answers false instead of
 * failing when that context has been collected.
 */
package com.ixnonia.android.rider.util

import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import androidx.core.content.ContextCompat
import java.lang.ref.WeakReference
import javax.inject.Inject

class PermissionChecker @Inject constructor(
  private val contextRef: WeakReference<Context>
) {
  fun hasPermission(permission: String): Boolean {
    return contextRef.get()?.let { context ->
      ContextCompat.checkSelfPermission(context, permission) == PERMISSION_GRANTED
    } ?: false
  }
}
