package com.ixnonia.android.rider.sources

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import com.ixnonia.android.rider.util.PermissionChecker2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A source that emits the notification [PermissionStatus] of the device.
 *
 * Will always be [PermissionStatus.GRANTED] for API levels earlier than 33.
 *
 * Call [refresh] to request that this source check the permission again.
 */
@Singleton
class NotificationPermissionSource @Inject constructor(
  private val permissionCheckWrapper: PermissionChecker2
) {
  /**
   * Below API 33 notifications need no runtime permission, so no check is made; from 33 on,
   * anything but PERMISSION_GRANTED counts as DENIED.
   */
  fun currentStatus(): PermissionStatus =
    if (
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
      permissionCheckWrapper.checkPermission(POST_NOTIFICATIONS) != PERMISSION_GRANTED
    ) {
      PermissionStatus.DENIED
    } else {
      PermissionStatus.GRANTED
    }

  private val refreshSubject = PublishSubject.create<Unit>()
  /**
   * Emits once on subscribe, then once per refresh, re-reading the status each time. Must stay
   * below refreshSubject, which this initializer reads.
   */
  val permissionStates: Observable<PermissionStatus> =
    Observable.concat(
      Observable.just(Unit),
      refreshSubject
    ).map { currentStatus() }

  fun refresh() = refreshSubject.onNext(Unit)
}
