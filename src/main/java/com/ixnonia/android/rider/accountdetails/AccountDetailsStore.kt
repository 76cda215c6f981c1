/*
 * Turns an AccountDetailsState into form errors and at most one dialog. The validators read the
 * state's form and, through errorUnless, map each rule to either a localized message or null. A
 * PersonalInfoErrors or ChangePasswordErrors whose fields are all null therefore means the form
 * passed. toDeleteAccountState checks the deletion, personal-info and password request states in a
 * fixed order and builds the first dialog that matches. All texts are resolved through the
 * formatter.
 */
package com.ixnonia.android.rider.accountdetails

import android.util.Patterns
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.LocalizedFormatter
import javax.inject.Inject

/**
 * The rules of the account forms and the dialog each request state shows.
 */
class AccountDetailsStore @Inject constructor(
    private val formatter: LocalizedFormatter,
    private val colors: ColorResolver
) {

    /**
     * Names are required, the email must look like one and the phone number like a phone number.
     */
    fun validatePersonalInfo(state: AccountDetailsState): PersonalInfoErrors {
        val form = state.form
        // Patterns.EMAIL_ADDRESS and Patterns.PHONE must match the whole text, so leading or
        // trailing spaces fail. A name made only of spaces, such as "  ", counts as blank.
        return PersonalInfoErrors(
            firstNameError = errorUnless(form.firstName.isNotBlank(), R.string.account_error_first_name),
            lastNameError = errorUnless(form.lastName.isNotBlank(), R.string.account_error_last_name),
            emailError = errorUnless(Patterns.EMAIL_ADDRESS.matcher(form.emailAddress).matches(), R.string.account_error_email),
            phoneError = errorUnless(Patterns.PHONE.matcher(form.phoneNumber).matches(), R.string.account_error_phone)
        )
    }

    /**
     * A new password has at least MIN_PASSWORD_LENGTH characters, and the confirmation repeats it.
     */
    fun validatePassword(state: AccountDetailsState): ChangePasswordErrors {
        val form = state.form
        // The length rule counts UTF-16 chars: "abcdefg" (7) fails and "abcdefgh" (8) passes. An
        // empty confirmation matches only an empty new password, which the length rule already
        // flags.
        return ChangePasswordErrors(
            newPasswordError = errorUnless(form.newPassword.length >= MIN_PASSWORD_LENGTH, R.string.password_error_length),
            confirmPasswordError = errorUnless(form.confirmPassword == form.newPassword, R.string.password_error_match)
        )
    }

    /**
     * The one dialog the screen shows for the request states, the deletion's first.
     */
    fun toDeleteAccountState(state: AccountDetailsState): AccountDetailsViewState? {
        val delete = state.deleteAccountRequestState
        val personalInfo = state.updatePersonalInfoRequestState
        val password = state.changePasswordRequestState
        // The deletion states are checked first, so a save error stays hidden while a deletion
        // dialog is due. When no case matches, the result is null and no dialog shows.
        return when {
            // While the deletion waits for confirmation, Cancel is the primary button and the
            // delete action is the secondary button, drawn in the red color.
            delete is DeleteAccountRequestState.DeleteAccountLoading -> dialog(DialogType.CONFIRM_DELETE_ACCOUNT,
                R.string.account_delete_confirm_title, string(R.string.account_delete_confirm_message), R.string.cancel,
                secondaryButtonText = string(R.string.account_delete),
                secondaryButtonColor = colors.getColor(R.color.systemColorGroupRedPrimary))
            delete is DeleteAccountRequestState.Success -> dialog(DialogType.DELETE_ACCOUNT_SUCCESS,
                R.string.account_deleted_title, string(R.string.account_deleted_message), R.string.ok)
            // A failure with a null message falls back to the generic error text.
            delete is DeleteAccountRequestState.Failure -> dialog(DialogType.DELETE_ACCOUNT_FAILURE,
                R.string.account_delete_failed_title, delete.message ?: string(R.string.account_error_generic), R.string.ok)
            personalInfo is RequestState.Error -> dialog(DialogType.PERSONAL_INFO_GENERIC_ERROR,
                R.string.account_save_failed_title, messageOf(personalInfo), R.string.ok)
            password is RequestState.Error -> dialog(DialogType.CHANGE_PASSWORD_GENERIC_ERROR,
                R.string.password_change_failed_title, messageOf(password), R.string.ok)
            // Only this dialog sets shouldNavigateBack, so only a password success leaves the
            // route when the dialog closes.
            password is RequestState.Success -> dialog(DialogType.PASSWORD_CHANGE_SUCCESS,
                R.string.password_changed_title, string(R.string.password_changed_message), R.string.ok,
                shouldNavigateBack = true)
            else -> null
        }
    }

    private fun dialog(
        type: DialogType,
        title: Int,
        message: String,
        primaryButton: Int,
        secondaryButtonText: String? = null,
        secondaryButtonColor: Int? = null,
        shouldNavigateBack: Boolean = false
    ) = AccountDetailsViewState(string(title), message, string(primaryButton), secondaryButtonText,
        secondaryButtonColor, type, shouldNavigateBack)

    /**
     * Uses the API's formatted description when the error body could be read, and otherwise the
     * generic message.
     */
    private fun messageOf(error: RequestState.Error) =
        error.apiError?.getFormattedDescription() ?: string(R.string.account_error_generic)

    /**
     * A valid rule yields null, and the message id is resolved only when the rule fails.
     */
    private fun errorUnless(valid: Boolean, message: Int) = if (valid) null else string(message)

    private fun string(id: Int): String = formatter.getResourceString(id)

    companion object {
        const val MIN_PASSWORD_LENGTH = 8
    }
}

/**
 * A null field means that input has no error.
 */
data class PersonalInfoErrors(
    val firstNameError: String?,
    val lastNameError: String?,
    val emailError: String?,
    val phoneError: String?
) {
    fun hasErrors() = firstNameError != null || lastNameError != null || emailError != null || phoneError != null
}
