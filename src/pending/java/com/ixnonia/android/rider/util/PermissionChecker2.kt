package com.ixnonia.android.rider.util

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PermissionChecker2 @Inject constructor(@H9.c_2 private val context: Context) {
    fun checkPermission(permission: String): Int = w1.e_2.a(context, permission)
}
