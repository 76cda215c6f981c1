/*
 * Checks a runtime permission against the secondary-qualified Context and returns
 * PermissionChecker's integer result.
 */
package com.ixnonia.android.rider.util

import android.content.Context
import androidx.core.content.PermissionChecker
import app.di.SecondaryQualifier
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PermissionChecker2 @Inject constructor(@SecondaryQualifier private val context: Context) {
    fun checkPermission(permission: String): Int = PermissionChecker.checkSelfPermission(context, permission)
}
