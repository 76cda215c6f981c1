/*
 * Builds the navigation for the account details flow as a two-route graph that starts on the
 * account details screen. That screen's primary button pushes the change-password screen, and its
 * back and cancel actions pop it again. Most callbacks pass straight from AccountDetailsNavHost to
 * the screen composables, so the graph itself handles only movement between the two routes. While
 * the ui state carries a delete-account payload, a dialog is composed next to the host. Its
 * actions first notify the caller, then pop the back stack if the payload's shouldNavigateBack
 * flag is set.
 */
package com.ixnonia.android.rider.accountdetails.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.ixnonia.android.rider.accountdetails.AccountDetailsField
import com.ixnonia.android.rider.accountdetails.AccountDetailsUiState
import com.ixnonia.android.rider.accountdetails.AccountDetailsViewState
import com.ixnonia.android.rider.accountdetails.DialogButton
import com.ixnonia.android.rider.accountdetails.DialogType

/**
 * Registers both routes. Each lambda reads viewState from this call, so a screen shows whatever
 * state the host was last composed with.
 */
private fun NavGraphBuilder.registerDestinations(
    viewState: AccountDetailsUiState,
    onTextInputChanged: (field: AccountDetailsField, value: String) -> Unit,
    navController: NavHostController,
    onClose: () -> Unit,
    onSubmitPersonalInfo: () -> Unit,
    onDismiss: () -> Unit,
    onOpen: () -> Unit,
    onDeleteAccount: () -> Unit,
    onSubmitPasswordChange: () -> Unit
) {
    composable(route = Destination.ACCOUNT_DETAILS) {
        AccountDetailsContent(
            viewState = viewState.accountDetails,
            onTextInputChanged = onTextInputChanged,
            onPrimaryButtonClick = { navController.navigateToChangePassword() },
            onBack = onClose,
            onAppBarActionClick = onSubmitPersonalInfo,
            onDialogDismiss = onDismiss,
            onEditClick = onOpen,
            onSecondaryButtonClick = onDeleteAccount
        )
    }
    // Back and cancel both pop back to the account details entry. Submitting is handed to the
    // caller and does not navigate here.
    composable(route = Destination.CHANGE_PASSWORD) {
        ChangePasswordContent(
            viewState = viewState.passwordForm,
            onBack = {
                navController.popBackStack()
            },
            onPasswordChange = onTextInputChanged,
            onSubmitPasswordChange = onSubmitPasswordChange,
            onCancel = {
                navController.popBackStack()
            }
        )
    }
}

// Forwards the dialog action, then leaves the current screen if the state asks for it.
private fun handleDialogButton(
    onApply: (type: DialogType, button: DialogButton) -> Unit,
    state: AccountDetailsViewState,
    navController: NavHostController,
    type: DialogType,
    button: DialogButton
) {
    onApply(type, button)
    if (state.shouldNavigateBack) navController.popBackStack()
}

/**
 * Reports the payload's dialogType when the dialog is dismissed, then applies the same
 * back-navigation check as handleDialogButton. The flag comes from the payload passed in when the
 * dialog was composed.
 */
private fun handleSubmit(
    onSelect: (type: DialogType) -> Unit,
    state: AccountDetailsViewState,
    navController: NavHostController
) {
    onSelect(state.dialogType)
    if (state.shouldNavigateBack) navController.popBackStack()
}

private fun NavHostController.navigateToChangePassword() {
    navigate(route = Destination.CHANGE_PASSWORD)
}

/**
 * These route strings are used for registration, startDestination and navigate(). If they differ,
 * a route cannot be reached.
 */
private object Destination {
    const val ACCOUNT_DETAILS = "account_details"
    const val CHANGE_PASSWORD = "change_password"
}

/**
 * Every callback except onTextInputChanged defaults to doing nothing. navController defaults to
 * one remembered for this composition, so a caller can pass its own to drive or observe
 * navigation.
 */
@Composable
fun AccountDetailsNavHost(
    modifier: Modifier = Modifier,
    viewState: AccountDetailsUiState,
    onTextInputChanged: (field: AccountDetailsField, value: String) -> Unit,
    onClose: () -> Unit = {},
    onSubmitPasswordChange: () -> Unit = {},
    onSubmitPersonalInfo: () -> Unit = {},
    onDismiss: () -> Unit = {},
    onOpen: () -> Unit = {},
    onDeleteAccount: () -> Unit = {},
    onSelect: (type: DialogType) -> Unit = { _ -> },
    onApply: (type: DialogType, button: DialogButton) -> Unit = { _, _ -> },
    navController: NavHostController = rememberNavController()
) {
    NavHost(
        navController = navController,
        startDestination = Destination.ACCOUNT_DETAILS,
        modifier = modifier
    ) {
        registerDestinations(
            viewState = viewState,
            onTextInputChanged = onTextInputChanged,
            navController = navController,
            onClose = onClose,
            onSubmitPersonalInfo = onSubmitPersonalInfo,
            onDismiss = onDismiss,
            onOpen = onOpen,
            onDeleteAccount = onDeleteAccount,
            onSubmitPasswordChange = onSubmitPasswordChange
        )
    }

    // The dialog exists only while deleteAccountPayload is non-null. It is not tied to a route, so
    // it appears on either screen.
    viewState.deleteAccountPayload?.let { state ->
        AccountDetailsButtons(
            viewState = state,
            onDismiss = { handleSubmit(onSelect, state, navController) },
            onButtonTapped = { type, button -> handleDialogButton(onApply, state, navController, type, button) }
        )
    }
}
