/*
 * Renders AccountDetailsButtons for a preview with a fixed AccountDetailsViewState set to the
 * change-password generic-error dialog type, a red background and sample labels, and with no-op
 * handlers so taps do nothing.
 */
package com.ixnonia.android.rider.accountdetails.ui

import android.graphics.Color
import androidx.compose.runtime.Composable
import com.ixnonia.android.rider.accountdetails.DialogButton
import com.ixnonia.android.rider.accountdetails.AccountDetailsViewState
import com.ixnonia.android.rider.accountdetails.DialogType

internal object ChangePasswordErrorPreview {

    @Suppress("UNUSED_PARAMETER")
    private fun noOpUnit() = Unit
    @Suppress("UNUSED_PARAMETER")
    private fun noOpWithArgs(type: DialogType, button: DialogButton) = Unit

    @Composable
    fun render() {
        // The second handler is passed by position; noOpWithArgs takes a dialog type and a button
        // and ignores both.
        AccountDetailsButtons(
            viewState = AccountDetailsViewState(
                title = "Title",
                subtitle = "Subtitle",
                dialogType = DialogType.CHANGE_PASSWORD_GENERIC_ERROR,
                primaryButton = "Primary Button",
                secondaryButton = "Secondary Button",
                background = Color.RED,
            ),
            onOpenUri = ::noOpUnit,
            ::noOpWithArgs,
        )
    }

}
