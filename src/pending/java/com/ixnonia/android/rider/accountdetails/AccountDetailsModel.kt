/*
 * Presents an account-details screen: user intents become actions dispatched to AccountStateSource
 * or emissions on three PublishSubjects, and the source's state stream is mapped into view states
 * for display. The model registers itself on the given Lifecycle when built, and onCreate wires
 * the subjects into the source and watches for an expired session, which closes the screen. Both
 * onCreate subscriptions are collected in one CompositeDisposable. The submit and delete paths
 * depend on onCreate having run, because the subjects alone carry those requests to the source.
 */
package com.ixnonia.android.rider.accountdetails

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.ixnonia.android.rider.util.ActivityLaunchUtils
import di.ScreenScope
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject

@ScreenScope
class AccountDetailsModel @Inject constructor(
    private val transformer: AccountDetailsTransformer,
    private val stateSource: AccountStateSource,
    private val activityLaunchUtils: ActivityLaunchUtils,
    lifecycle: Lifecycle
) : DefaultLifecycleObserver {

    /**
     * Each subscriber to this stream gets its own chain from observeState, separate from the
     * session watch set up in onCreate, and every state passes through toViewState.
     */
    val stateObservable: Observable<AccountDetailsViewState> = stateSource.observeState().map {
        toViewState(it)
    }

    /**
     * PublishSubject keeps no past values, so a signal emitted while nothing is subscribed is
     * lost, for example a submit before onCreate has bound the subjects.
     */
    private val personalInfoSignal = PublishSubject.create<Unit>()
    private val passwordSignal = PublishSubject.create<Unit>()
    private val deleteAccountSignal: PublishSubject<Unit> = PublishSubject.create()

    private val disposables = CompositeDisposable()

    /**
     * Registering here means the lifecycle owner, not the caller, drives onCreate.
     */
    init {
        lifecycle.addObserver(this)
    }

    override fun b(owner: LifecycleOwner) = Unit

    /**
     * Calling onCreate a second time would add a second binding and a second session watch to the
     * same disposables.
     */
    override fun onCreate(owner: LifecycleOwner) {
        stateSource
            .bind(
                personalInfoSignal = personalInfoSignal,
                passwordSignal = passwordSignal,
                deleteAccountSignal = deleteAccountSignal
            )
            .addTo(disposables)

        // Any state whose error is SessionExpired ends the screen, whichever action led to it.
        stateSource.observeState().subscribe { state ->
            if (state.error is ErrorState.SessionExpired) {
                activityLaunchUtils.finish()
            }
        }.addTo(disposables)
    }

    override fun f(owner: LifecycleOwner) = Unit

    override fun j(owner: LifecycleOwner) = Unit

    override fun n(owner: LifecycleOwner) {
        disposables.d()
    }

    override fun t(owner: LifecycleOwner) = Unit

    /**
     * Field values are copied straight from the form, while error texts come from the transformer
     * only when the matching section is shown; a hidden section yields null errors.
     */
    fun toViewState(state: AccountDetailsState): AccountDetailsViewState {
        // showPassword false skips password validation entirely, so passwordState is null and both
        // password errors below become null.
        val passwordState = if (state.form.showPassword) {
            with(transformer) { state.passwordState() }
        } else {
            null
        }
        val personalInfoState = if (state.form.showPersonalInfo) {
            with(transformer) { state.personalInfoState() }
        } else {
            null
        }
        // The comparison with false makes both canUpdate flags false when userResult has no value
        // yet or isFaSso() is true; they are true only for a loaded user whose isFaSso() is false.
        return AccountDetailsViewState(
            personalInfo = PersonalInfoViewState(
                firstName = state.form.firstName,
                firstNameError = personalInfoState?.firstNameError,
                lastName = state.form.lastName,
                lastNameError = personalInfoState?.lastNameError,
                email = state.form.email,
                emailError = personalInfoState?.emailError,
                phone = state.form.phone,
                phoneError = personalInfoState?.phoneError,
                canUpdatePersonalInfo = state.userResult.value?.isFaSso() == false,
                canUpdatePassword = state.userResult.value?.isFaSso() == false,
                isLoading = state.form.isLoading
            ),
            password = PasswordViewState(
                newPassword = state.form.newPassword,
                newPasswordError = passwordState?.passwordError,
                confirmPassword = state.form.confirmPassword,
                confirmPasswordError = passwordState?.confirmPasswordError
            ),
            deleteAccount = with(transformer) { state.deleteAccountState() }
        )
    }

    fun leaveScreen() {
        activityLaunchUtils.finish()
    }

    fun requestSignOut() {
        stateSource.dispatch(AccountDetailsAction.NavigateTo(AccountNavTarget.SignOut))
    }

    /**
     * Only CONFIRM_DELETE_ACCOUNT reacts differently by button: PRIMARY dispatches a navigation to
     * DeleteAccountFailure, SECONDARY emits on deleteAccountSignal, and any other button does
     * nothing.
     */
    fun onDialogButtonClick(dialogType: AccountDialogType, button: AccountDialogButton) {
        when (dialogType) {
            AccountDialogType.CONFIRM_DELETE_ACCOUNT -> {
                when (button) {
                    AccountDialogButton.PRIMARY -> stateSource.dispatch(
                        AccountDetailsAction.NavigateTo(AccountNavTarget.DeleteAccountFailure)
                    )
                    AccountDialogButton.SECONDARY -> deleteAccountSignal.onNext(Unit)
                    else -> Unit
                }
            }
            AccountDialogType.PERSONAL_INFO_GENERIC_ERROR -> {
                stateSource.dispatch(
                    AccountDetailsAction.PersonalInfoError(ErrorState.Generic)
                )
            }
            // A PASSWORD_CHANGE_SUCCESS click is handled exactly like the generic password error
            // and dispatches PasswordError(Generic).
            AccountDialogType.CHANGE_PASSWORD_GENERIC_ERROR,
            AccountDialogType.PASSWORD_CHANGE_SUCCESS -> {
                stateSource.dispatch(
                    AccountDetailsAction.PasswordError(ErrorState.Generic)
                )
            }
            AccountDialogType.DELETE_ACCOUNT_FAILURE -> {
                stateSource.dispatch(
                    AccountDetailsAction.NavigateTo(AccountNavTarget.DeleteAccountFailure)
                )
            }
            AccountDialogType.DELETE_ACCOUNT_SUCCESS -> {
                activityLaunchUtils.finish()
            }
            else -> Unit
        }
    }

    /**
     * Dismissal mirrors the click mapping, except that dismissing CONFIRM_DELETE_ACCOUNT navigates
     * to DeleteAccountFailure rather than emitting on deleteAccountSignal.
     */
    fun onDialogDismissed(dialogType: AccountDialogType) {
        when (dialogType) {
            AccountDialogType.CONFIRM_DELETE_ACCOUNT,
            AccountDialogType.DELETE_ACCOUNT_FAILURE -> {
                stateSource.dispatch(
                    AccountDetailsAction.NavigateTo(AccountNavTarget.DeleteAccountFailure)
                )
            }
            AccountDialogType.CHANGE_PASSWORD_GENERIC_ERROR,
            AccountDialogType.PASSWORD_CHANGE_SUCCESS -> {
                stateSource.dispatch(
                    AccountDetailsAction.PasswordError(ErrorState.Generic)
                )
            }
            AccountDialogType.PERSONAL_INFO_GENERIC_ERROR -> {
                stateSource.dispatch(
                    AccountDetailsAction.PersonalInfoError(ErrorState.Generic)
                )
            }
            AccountDialogType.DELETE_ACCOUNT_SUCCESS -> {
                activityLaunchUtils.finish()
            }
            else -> Unit
        }
    }

    fun showLoading() {
        stateSource.dispatch(AccountDetailsAction.SetLoading(true))
    }

    fun hideLoading() {
        stateSource.dispatch(AccountDetailsAction.SetLoading(false))
    }

    /**
     * Loading and the error action are dispatched before the signal is emitted, so the source sees
     * both before it starts handling the submit request.
     */
    fun submitPasswordChange() {
        stateSource.dispatch(AccountDetailsAction.SetPasswordLoading(true))
        stateSource.dispatch(AccountDetailsAction.PasswordError(ErrorState.Generic))
        passwordSignal.onNext(Unit)
    }

    /**
     * The same three-step order as submitPasswordChange, applied to the personal info section and
     * its signal.
     */
    fun submitPersonalInfo() {
        stateSource.dispatch(AccountDetailsAction.SetPersonalInfoLoading(true))
        stateSource.dispatch(AccountDetailsAction.PersonalInfoError(ErrorState.Generic))
        personalInfoSignal.onNext(Unit)
    }

    fun onFieldChanged(
        accountField: AccountField,
        text: String
    ) {
        // Fields without a mapping leave the function through return, so nothing is dispatched for
        // them.
        val action = when (accountField) {
            AccountField.FIRST_NAME -> AccountDetailsAction.FirstNameChanged(text)
            AccountField.LAST_NAME -> AccountDetailsAction.LastNameChanged(text)
            AccountField.EMAIL -> AccountDetailsAction.EmailChanged(text)
            AccountField.PHONE_NUMBER -> AccountDetailsAction.PhoneChanged(text)
            AccountField.NEW_PASSWORD -> AccountDetailsAction.NewPasswordChanged(text)
            AccountField.CONFIRM_PASSWORD -> AccountDetailsAction.ConfirmPasswordChanged(text)
            else -> return
        }
        stateSource.dispatch(action)
    }
}
