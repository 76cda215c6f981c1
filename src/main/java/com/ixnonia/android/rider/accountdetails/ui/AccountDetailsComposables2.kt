/*
 * Holds composable lambdas as object properties so they can be passed directly into dialog and
 * button slots. Each one renders a single string resource as Text, or a Clear icon whose content
 * description is the error string. previewContent draws ChangePasswordContent with fixed sample
 * state.
 */
package com.ixnonia.android.rider.accountdetails.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.accountdetails.ChangePasswordState

/**
 * Composable slot contents used by the account details screens.
 */
object AccountDetailsComposables2 {

    val dialogTitleText: @Composable () -> Unit = {
        Text(stringResource(R.string.general_network_error))
    }

    val dialogIconButton: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Clear, contentDescription = stringResource(R.string.toast_error))
    }

    val dialogSubtitleText: @Composable () -> Unit = {
        Text(stringResource(R.string.account_details_text_phone_acc_dialog_text))
    }

    val dialogIconAction: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Clear,
            contentDescription = stringResource(R.string.toast_error),
        )
    }

    /**
     * The RowScope receiver matches the content parameter of Material buttons, so this can be
     * passed directly as a button label.
     */
    val outlinedButtonLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.rider_button_ok))
    }

    val buttonLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.thanks_and_rate_this_submit))
    }

    /**
     * The two sample strings differ only by a trailing space.
     */
    val previewContent: @Composable () -> Unit = {
        ChangePasswordContent(ChangePasswordState("new password", "new password "))
    }
}
