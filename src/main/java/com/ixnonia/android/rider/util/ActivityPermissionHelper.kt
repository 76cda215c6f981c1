package com.ixnonia.android.rider.util

import android.app.Activity
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import com.google.android.material.snackbar.Snackbar
import app.di.FeatureScope
import java.lang.ref.WeakReference
import javax.inject.Inject

@FeatureScope
class ActivityPermissionHelper @Inject constructor(
  activity: Activity,
) {

  /**
   * Held weakly so this helper does not keep a destroyed activity alive; once it is gone, requests
   * do nothing and shouldShowRequestPermissionRationale reports false.
   */
  private val activityRef: WeakReference<Activity> = WeakReference(activity)

  fun requestPermission(permission: String, requestCode: Int) {
    activityRef.get()
      ?.let { ActivityCompat.requestPermissions(it, arrayOf(permission), requestCode) }
  }

  fun shouldShowRequestPermissionRationale(permission: String): Boolean =
    activityRef.get()
      ?.let { ActivityCompat.shouldShowRequestPermissionRationale(it, permission) } ?: false

  /**
   * Shows nothing if the activity is gone or has no content view.
   */
  fun showSnackbar(messageResource: Int) {
    (activityRef.get()?.findViewById<ViewGroup>(android.R.id.content) ?: null)?.rootView?.let { view ->
      Snackbar.make(view, view.resources.getText(messageResource), Snackbar.LENGTH_SHORT).show()
    }
  }
}
