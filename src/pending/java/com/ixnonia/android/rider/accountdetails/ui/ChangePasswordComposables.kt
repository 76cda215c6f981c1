package com.ixnonia.android.rider.accountdetails.ui

import androidx.compose.runtime.Composable

/**
 * Holds the composable content of the error dialog preview.
 */
internal object ChangePasswordComposables {

    /**
     * Wraps render() so it can be passed wherever composable content is expected.
     */
    val previewContent: @Composable () -> Unit = { ChangePasswordErrorPreview.render() }

}
