package com.ixnonia.android.rider.accountdetails

/**
 * What the account screens show: the personal-info form, the change-password form and the one
 * dialog on screen, if any (deleteAccountPayload; see AccountDetailsStore.toDeleteAccountState).
 */
data class AccountDetailsUiState(
    val accountDetails: AccountDetails = AccountDetails(),
    val passwordForm: ChangePasswordState = ChangePasswordState(),
    val deleteAccountPayload: AccountDetailsViewState? = null
)

/**
 * The personal-info form. A null error means the field has none. Email and the password are
 * locked (isEmailEditable, showPrimaryButton false) for a user of a sign-in service.
 */
data class AccountDetails(
    val firstName: String = "",
    val firstNameError: String? = null,
    val lastName: String = "",
    val lastNameError: String? = null,
    val email: String = "",
    val emailError: String? = null,
    val phoneNumber: String = "",
    val phoneNumberError: String? = null,
    val isEmailEditable: Boolean = false,
    val showPrimaryButton: Boolean = false,
    val showDialog: Boolean = false
)

data class ChangePasswordState(
    val newPassword: String = "",
    val newPasswordError: String? = null,
    val confirmPassword: String = "",
    val confirmPasswordError: String? = null
)

/**
 * A dialog of the account screens. The secondary button shows only with a text; a true
 * shouldNavigateBack leaves the current route when the dialog closes.
 */
data class AccountDetailsViewState(
    val title: String,
    val message: String,
    val primaryButtonText: String,
    val secondaryButtonText: String? = null,
    val secondaryButtonColor: Int? = null,
    val dialogType: DialogType,
    val shouldNavigateBack: Boolean = false
)

enum class AccountDetailsField { FIRST_NAME, LAST_NAME, EMAIL, PHONE_NUMBER, NEW_PASSWORD, CONFIRM_PASSWORD }

enum class DialogType {
    CONFIRM_DELETE_ACCOUNT,
    DELETE_ACCOUNT_SUCCESS,
    DELETE_ACCOUNT_FAILURE,
    PERSONAL_INFO_GENERIC_ERROR,
    CHANGE_PASSWORD_GENERIC_ERROR,
    PASSWORD_CHANGE_SUCCESS
}

enum class DialogButton { PRIMARY, SECONDARY }
