/*
 * On Android 13 and above, asks for the post-notifications permission when it is not granted. It
 * first shows a rationale dialog if the system says one is due. The dialog's positive button makes
 * the same request as the direct path, and cancel only closes it. The context is held weakly, so
 * no dialog appears once that context has been collected.
 */
package com.ixnonia.android.rider.util

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import androidx.annotation.StringRes
import com.ixnonia.android.rider.R
import java.lang.ref.WeakReference
import javax.inject.Inject

class NotificationPermissionHelper @Inject constructor(
  private val context: WeakReference<Context>,
  private val permissionCheckWrapper: PermissionChecker2,
  private val activityCompatWrapper: ActivityPermissionHelper,
) {

  fun requestNotificationPermission(@StringRes notificationRationaleResId: Int) {
    // Both conditions must hold; below TIRAMISU this permission is not a runtime permission, so
    // nothing happens.
    if (
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
      permissionCheckWrapper.checkPermission(Manifest.permission.POST_NOTIFICATIONS) != PERMISSION_GRANTED
    ) {
      if (activityCompatWrapper.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
        showPermissionRationale(
          notificationRationaleResId,
          Manifest.permission.POST_NOTIFICATIONS,
          2
        )
      } else {
        activityCompatWrapper.requestPermission(
          Manifest.permission.POST_NOTIFICATIONS,
          2
        )
      }
    }
  }

  private fun showPermissionRationale(
    @StringRes messageResId: Int,
    permission: String,
    requestCode: Int
  ) {
    context.get()?.let { ctx ->
      AlertDialog.Builder(ctx)
        .setPositiveButton(2132083217) { dialog, _ ->
          activityCompatWrapper.requestPermission(permission, requestCode)
          dialog.dismiss()
        }
        .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
        .setTitle(R.string.permission_rationale_title)
        .setMessage(messageResId)
        .show()
    }
  }
}
