/*
 * Maps the account details state stream into UI models and turns user input into dispatched
 * actions or tap events. Field edits, dialog results and submits go to stateSource through
 * dispatch. Save taps and delete confirmations are pushed through three PublishSubjects, which
 * onCreate hands to bindInputs. uiState maps stateSource.state and runs buildUiState on each
 * emission, showing validation results only once the matching show-errors flag is set. The class
 * observes the injected Lifecycle from construction: onCreate sets up the subscriptions and
 * onDestroy clears them.
 */
package com.ixnonia.android.rider.accountdetails

import app.di.FeatureScope
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.ixnonia.android.rider.util.Navigator
import com.ixnonia.android.rider.util.Result
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject

@FeatureScope
class AccountDetailsViewModel @Inject constructor(
    private val transformer: AccountDetailsStore,
    private val stateSource: AccountDetailsViewModel2,
    private val activityLaunchUtils: Navigator,
    lifecycle: Lifecycle
) : DefaultLifecycleObserver {

    /**
     * map runs buildUiState separately for each subscriber to uiState, and computes nothing until
     * something subscribes.
     */
    val uiState: Observable<AccountDetailsUiState> = stateSource.state
        .map(this::buildUiState)

    /**
     * Emits one Unit per personal info save tap and carries no payload; onCreate passes it to
     * bindInputs as saveAccountInfoTapped.
     */
    private val personalInfoErrors = PublishSubject.create<Unit>()
    /**
     * Emits one Unit per password save tap; it is bound as savePasswordTapped.
     */
    private val passwordChangeErrors = PublishSubject.create<Unit>()
    /**
     * Emits only when the secondary button of the delete confirmation dialog is pressed; it is
     * bound as deleteAccountConfirmed.
     */
    private val deleteAccountConfirmations = PublishSubject.create<Unit>()
    /**
     * Holds the two subscriptions made in onCreate; onDestroy clears it, which disposes them but
     * leaves the container reusable.
     */
    private val disposables = CompositeDisposable()

    init {
        // Registering in init means onCreate and onDestroy follow the injected lifecycle without
        // the host calling them. With the androidx LifecycleRegistry, a lifecycle already past
        // CREATED replays onCreate at once.
        lifecycle.addObserver(this)
    }

    /**
     * Projects one snapshot with no side effects. A field the transformer would reject still shows
     * no error until submitPersonalInfo or submitPasswordChange sets its flag; the next emission
     * then carries the error.
     */
    fun buildUiState(state: AccountDetailsState): AccountDetailsUiState {
        val passwordErrors = if (state.form.showPasswordValidationErrors) {
            transformer.validatePassword(state)
        } else {
            null
        }

        val personalInfoErrors = if (state.form.showPersonalInfoErrors) {
            transformer.validatePersonalInfo(state)
        } else {
            null
        }

        // With no user value, both flags below are false, so the email stays read-only and the
        // primary button stays hidden until a non-SSO user is present.
        val user = state.currentAccountInfo.value
        val isSsoVisible = user != null && !user.isFaSso
        val isDeleteEnabled = user != null && !user.isFaSso

        // showPrimaryButton uses the same non-SSO check as email editability, and showDialog
        // copies the flag that showProgress and hideProgress toggle.
        return AccountDetailsUiState(
            accountDetails = AccountDetails(
                firstName = state.form.firstName,
                firstNameError = personalInfoErrors?.firstNameError,
                lastName = state.form.lastName,
                lastNameError = personalInfoErrors?.lastNameError,
                email = state.form.emailAddress,
                emailError = personalInfoErrors?.emailError,
                phoneNumber = state.form.phoneNumber,
                phoneNumberError = personalInfoErrors?.phoneError,
                isEmailEditable = isSsoVisible,
                showPrimaryButton = isDeleteEnabled,
                showDialog = state.form.showSSOInfoDialog
            ),
            passwordForm = ChangePasswordState(
                newPassword = state.form.newPassword,
                newPasswordError = passwordErrors?.newPasswordError,
                confirmPassword = state.form.confirmPassword,
                confirmPasswordError = passwordErrors?.confirmPasswordError
            ),
            deleteAccountPayload = transformer.toDeleteAccountState(state)
        )
    }

    /**
     * Binds the three tap streams first and then watches for a failed account load; both
     * subscriptions live until onDestroy.
     */
    override fun onCreate(owner: LifecycleOwner) {
        stateSource.bindInputs(
            saveAccountInfoTapped = personalInfoErrors,
            savePasswordTapped = passwordChangeErrors,
            deleteAccountConfirmed = deleteAccountConfirmations
        ).addTo(disposables)

        // The screen finishes on every emission whose account load has failed (no session). If
        // later emissions keep that Failure, finishWithResult can run more than once.
        stateSource.state
            .subscribe { state ->
                if (state.currentAccountInfo is Result.Failure) {
                    activityLaunchUtils.finishWithResult()
                }
            }
            .addTo(disposables)
    }

    /**
     * Leaves the screen through the navigator directly and changes no state first.
     */
    fun closeScreen() {
        activityLaunchUtils.finishWithResult()
    }

    /**
     * Only moves the delete request state to Loading and starts no deletion itself; deletion is
     * confirmed through the dialog's secondary button in onDialogButtonClick.
     */
    fun requestDeleteAccount() {
        stateSource.dispatch(
            AccountDetailsAction.SetDeleteAccountRequestState(
                deleteRequestState = DeleteAccountRequestState.DeleteAccountLoading
            )
        )
    }

    fun onDialogButtonClick(dialogType: DialogType, button: DialogButton) {
        when (dialogType) {
            DialogType.CONFIRM_DELETE_ACCOUNT -> {
                when (button) {
                    // On the confirmation dialog the primary button cancels by returning to idle,
                    // and the secondary button confirms by emitting to deleteAccountConfirmations;
                    // swapping them would delete on cancel.
                    DialogButton.PRIMARY -> stateSource.dispatch(
                        AccountDetailsAction.SetDeleteAccountRequestState(
                            deleteRequestState = DeleteAccountRequestState.DeleteAccountIdle
                        )
                    )
                    DialogButton.SECONDARY -> deleteAccountConfirmations.onNext(Unit)
                }
            }
            // A successful delete closes the screen instead of resetting state.
            DialogType.DELETE_ACCOUNT_SUCCESS -> activityLaunchUtils.finishWithResult()
            DialogType.DELETE_ACCOUNT_FAILURE -> stateSource.dispatch(
                AccountDetailsAction.SetDeleteAccountRequestState(
                    deleteRequestState = DeleteAccountRequestState.DeleteAccountIdle
                )
            )
            DialogType.PERSONAL_INFO_GENERIC_ERROR -> stateSource.dispatch(
                AccountDetailsAction.SetUpdatePersonalInfoRequestState(
                    requestState = RequestState.Idle
                )
            )
            DialogType.CHANGE_PASSWORD_GENERIC_ERROR -> stateSource.dispatch(
                AccountDetailsAction.SetChangePasswordRequestState(
                    requestState = RequestState.Idle
                )
            )
            // A password change success is acknowledged the same way as its error, by returning
            // the request state to idle.
            DialogType.PASSWORD_CHANGE_SUCCESS -> stateSource.dispatch(
                AccountDetailsAction.SetChangePasswordRequestState(
                    requestState = RequestState.Idle
                )
            )
        }
    }

    /**
     * Mirrors onDialogButtonClick, except that dismissing the delete confirmation always cancels
     * and never confirms.
     */
    fun onDialogDismissed(dialogType: DialogType) {
        when (dialogType) {
            DialogType.CONFIRM_DELETE_ACCOUNT -> stateSource.dispatch(
                AccountDetailsAction.SetDeleteAccountRequestState(
                    deleteRequestState = DeleteAccountRequestState.DeleteAccountIdle
                )
            )
            DialogType.DELETE_ACCOUNT_SUCCESS -> activityLaunchUtils.finishWithResult()
            DialogType.DELETE_ACCOUNT_FAILURE -> stateSource.dispatch(
                AccountDetailsAction.SetDeleteAccountRequestState(
                    deleteRequestState = DeleteAccountRequestState.DeleteAccountIdle
                )
            )
            DialogType.PERSONAL_INFO_GENERIC_ERROR -> stateSource.dispatch(
                AccountDetailsAction.SetUpdatePersonalInfoRequestState(
                    requestState = RequestState.Idle
                )
            )
            DialogType.CHANGE_PASSWORD_GENERIC_ERROR -> stateSource.dispatch(
                AccountDetailsAction.SetChangePasswordRequestState(
                    requestState = RequestState.Idle
                )
            )
            DialogType.PASSWORD_CHANGE_SUCCESS -> stateSource.dispatch(
                AccountDetailsAction.SetChangePasswordRequestState(
                    requestState = RequestState.Idle
                )
            )
        }
    }

    /**
     * Going by the code, this and hideProgress only toggle showSSOInfoDialog, which buildUiState
     * copies into AccountDetails.showDialog.
     */
    fun showProgress() {
        stateSource.dispatch(
            AccountDetailsAction.SetShowSSOInfoDialog(show = true)
        )
    }

    fun hideProgress() {
        stateSource.dispatch(
            AccountDetailsAction.SetShowSSOInfoDialog(show = false)
        )
    }

    /**
     * Order matters: the error flag and an idle request state are dispatched before the tap is
     * emitted, so a previous success or error state is cleared before the new attempt goes out.
     */
    fun submitPasswordChange() {
        stateSource.dispatch(AccountDetailsAction.SetShowPasswordErrors(showErrors = true))
        stateSource.dispatch(
            AccountDetailsAction.SetChangePasswordRequestState(
                requestState = RequestState.Idle
            )
        )
        passwordChangeErrors.onNext(Unit)
    }

    /**
     * Follows the same order as submitPasswordChange for the personal info fields. The tap is
     * emitted even when the fields are invalid, because this method checks nothing itself.
     */
    fun submitPersonalInfo() {
        stateSource.dispatch(AccountDetailsAction.SetShowPersonalInfoErrors(showErrors = true))
        stateSource.dispatch(
            AccountDetailsAction.SetUpdatePersonalInfoRequestState(
                requestState = RequestState.Idle
            )
        )
        personalInfoErrors.onNext(Unit)
    }

    /**
     * Each edit dispatches one action with the raw string, untrimmed and unvalidated; errors
     * appear only through buildUiState once a show-errors flag is set.
     */
    fun onFieldChanged(input: AccountDetailsField, value: String) {
        when (input) {
            AccountDetailsField.FIRST_NAME -> stateSource.dispatch(AccountDetailsAction.SetFirstName(firstName = value))
            AccountDetailsField.LAST_NAME -> stateSource.dispatch(AccountDetailsAction.SetLastName(lastName = value))
            AccountDetailsField.EMAIL -> stateSource.dispatch(AccountDetailsAction.SetEmail(email = value))
            AccountDetailsField.PHONE_NUMBER -> stateSource.dispatch(AccountDetailsAction.SetPhoneNumber(phoneNumber = value))
            AccountDetailsField.NEW_PASSWORD -> stateSource.dispatch(AccountDetailsAction.SetNewPassword(password = value))
            AccountDetailsField.CONFIRM_PASSWORD -> stateSource.dispatch(
                AccountDetailsAction.SetConfirmPassword(
                    password = value
                )
            )
        }
    }

    /**
     * Clearing stops both the tap bindings and the failure watcher, so no finishWithResult call
     * can come from this instance afterwards.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        disposables.clear()
    }
}
