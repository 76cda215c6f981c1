/*
 * Describes one error dialog through string resource ids and optional click callbacks.
 */
package com.ixnonia.android.rider.feedback.submission

import androidx.annotation.StringRes
import com.ixnonia.android.rider.R

data class ErrorDialogUiState(
    @StringRes val message: Int,
    @StringRes val primaryButtonText: Int = R.string.ok,
    @StringRes val secondaryButtonText: Int? = null,
    val onPrimaryButtonClick: (() -> Unit)? = null,
    val onSecondaryButtonClick: (() -> Unit)? = null,
)
