/*
 * Holds the account-details screen state as one stream. Actions from dispatch and from bindInputs
 * go into an event subject, reduce folds each one into the latest state, and the result is pushed
 * back into a replaying state subject. bindInputs turns the initial user fetch and the save,
 * password and delete taps into Loading-then-result actions. Form edits and request progress
 * therefore share a single path through reduce, and the returned Disposable stops the request
 * streams.
 */
package com.ixnonia.android.rider.accountdetails

import com.ixnonia.android.rider.api.ixnonia.request.UpdateUserRequest
import com.ixnonia.android.rider.api.ixnonia.response.FusionAuthUser
import com.ixnonia.android.rider.api.ixnonia.response.IxnoniaApiError
import com.ixnonia.android.rider.sources.OnDemandRidesRepository
import com.ixnonia.android.rider.util.Result
import com.ixnonia.android.rider.util.TokenManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.ReplaySubject
import java.io.IOException
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import translocapi.IxnoniaApi

class AccountDetailsViewModel2 @Inject constructor(
    private val ixnoniaApi: IxnoniaApi,
    private val authUtil: TokenManager,
    private val transformer: AccountDetailsStore,
    private val apiErrorConverter: Converter<ResponseBody, IxnoniaApiError>,
    private val bookedOnDemandRidesSource: OnDemandRidesRepository
) {

  /**
   * The subject is seeded with a default state because withLatestFrom drops source items until the
   * other stream has emitted; without the seed, events sent before any state existed would be
   * lost. It replays every emitted state to each new subscriber.
   */
  private val stateSubject = ReplaySubject.create<AccountDetailsState>().apply {
    onNext(AccountDetailsState())
  }

  val state: Observable<AccountDetailsState> = stateSubject

  /**
   * Both dispatch and the merged request streams in bindInputs push into this subject, so every
   * change goes through reduce.
   */
  private val eventSubject = PublishSubject.create<AccountDetailsAction>()

  init {
    // Each event is reduced against the latest state and fed back into the state subject
    eventSubject
      .withLatestFrom(state, BiFunction(this::reduce))
      .subscribe(stateSubject)
  }

  /**
   * No scheduler is applied, so the event is reduced and the new state is emitted on the caller's
   * thread before this returns.
   */
  fun dispatch(event: AccountDetailsAction) {
    eventSubject.onNext(event)
  }

  fun bindInputs(
    saveAccountInfoTapped: Observable<Unit>,
    savePasswordTapped: Observable<Unit>,
    deleteAccountConfirmed: Observable<Unit>
  ): Disposable {
    // 1. Trigger initial network request
    val userRequest: ObservableSource<Result<FusionAuthUser>> = ixnoniaApi.fetchAuthUser(authUtil.token)
      .map<Result<FusionAuthUser>> { Result.Success(it) }
      .onErrorReturn { Result.Failure(it) }

    // 2. Initial request
    val initialRequest = Observable.concat(
      Observable.just(Result.Loading<FusionAuthUser>()),
      userRequest
    )

    // 3. Handle save
    val updatePersonalInfoRequest = saveAccountInfoTapped.withLatestFrom(stateSubject, BiFunction { _: Unit, latestState: AccountDetailsState -> latestState })
      .switchMap { state ->
        val validationErrorCount = transformer.validatePersonalInfo(state)
        // When validation fails, nothing is emitted and the update request state stays as it was.
        // Because of switchMap, a second tap drops the response of any update still in flight.
        if (validationErrorCount.hasErrors()) {
          Observable.empty<RequestState>()
        } else {
          // The password is left null, so this request carries only the personal fields from the
          // current form.
          val request = UpdateUserRequest(
            firstName = state.form.firstName,
            lastName = state.form.lastName,
            phone = state.form.phoneNumber,
            email = state.form.emailAddress,
            password = null
          )
          val response = ixnoniaApi.updateUser(authUtil.token, request)
            .map<RequestState> {
              RequestState.Success
            }
            .onErrorReturn {
              // A non-HTTP error, or a body whose conversion throws IOException, yields Error with
              // a null error.
              val apiError = if (it is HttpException) {
                it.response()?.errorBody()?.let {
                  try {
                    apiErrorConverter.convert(it)
                  } catch (e: IOException) {
                    null
                  }
                }
              } else {
                null
              }
              RequestState.Error(apiError)
            }
          val source: ObservableSource<RequestState> = response
          // concat subscribes to the API call only after Loading has been emitted, so the UI
          // always sees Loading before Success or Error.
          Observable.concat(
            Observable.just<RequestState>(RequestState.Loading),
            source
          )
        }
      }
      .map { AccountDetailsAction.SetUpdatePersonalInfoRequestState(it) }

    // 4. Handle save password
    val changePasswordRequest = savePasswordTapped
      .withLatestFrom(stateSubject, BiFunction { _: Unit, latestState: AccountDetailsState -> latestState })
      .switchMap { state ->
        val validationErrorCount = transformer.validatePassword(state)
        if (validationErrorCount.hasErrors) {
          Observable.empty<RequestState>()
        } else {
          // Only the new password is sent. The confirm-password field is not part of the request,
          // so any matching has to happen in validatePassword.
          val request = UpdateUserRequest(
            firstName = null,
            lastName = null,
            phone = null,
            email = null,
            password = state.form.newPassword
          )
          val response = ixnoniaApi.updateUser(authUtil.token, request)
            .map<RequestState> {
              RequestState.Success
            }
            .onErrorReturn {
              val apiError = if (it is HttpException) {
                it.response()?.errorBody()?.let {
                  try {
                    apiErrorConverter.convert(it)
                  } catch (e: IOException) {
                    null
                  }
                }
              } else {
                null
              }
              RequestState.Error(apiError)
            }
          val source: ObservableSource<RequestState> = response
          Observable.concat(
            Observable.just<RequestState>(RequestState.Loading),
            source
          )
        }
      }
      .map { AccountDetailsAction.SetChangePasswordRequestState(it) }

    // 5. Handle delete
    val deleteAccount = deleteAccountConfirmed
      .switchMap {
        // The delete has no validation step, and switchMap drops an earlier delete still in flight
        // when a new confirmation arrives.
        val response = ixnoniaApi.deleteAccount(authUtil.token)
          .doOnNext {
            // These side effects run only when the call emits a response, before it is mapped to
            // Success. An error skips them and goes straight to onErrorReturn.
            authUtil.refreshPushToken()
            bookedOnDemandRidesSource.clearRides()
          }
          .map<DeleteAccountRequestState> {
            DeleteAccountRequestState.Success
          }
          .onErrorReturn {
            val apiError = if (it is HttpException) {
              it.response()?.errorBody()?.let {
                try {
                  apiErrorConverter.convert(it)
                } catch (e: IOException) {
                  null
                }
              }
            } else {
              null
            }
            // Unlike the other two requests, the failure carries only the formatted description
            // text, or null when there is no HTTP error body or it cannot be converted.
            DeleteAccountRequestState.Failure(apiError?.getFormattedDescription())
          }
        val source: ObservableSource<DeleteAccountRequestState> = response
        Observable.concat(
          Observable.just<DeleteAccountRequestState>(DeleteAccountRequestState.Loading),
          source
        )
      }
      .map { AccountDetailsAction.SetDeleteAccountRequestState(it) }

    // 6. Merge and dispatch
    val merged = Observable.merge<AccountDetailsAction>(
      updatePersonalInfoRequest,
      changePasswordRequest,
      deleteAccount,
      initialRequest.map { AccountDetailsAction.SetCurrentAccountInfo(it) }
    )

    // The resulting actions are fed back through eventSubject, so they are reduced exactly like
    // dispatched ones. The initial Loading and the user fetch start when this subscription is
    // made.
    return merged.subscribe { eventSubject.onNext(it) }
  }

  /**
   * Pure function: every branch returns a copy of the state with only the fields that action
   * targets changed.
   */
  private fun reduce(action: AccountDetailsAction, state: AccountDetailsState): AccountDetailsState {
    return when (action) {
      is AccountDetailsAction.SetChangePasswordRequestState -> {
        state.copy(changePasswordRequestState = action.requestState)
      }
      is AccountDetailsAction.SetConfirmPassword -> {
        // take caps the length without failing; for example, a 300-character input keeps its first
        // 256 characters.
        val trimmedConfirmPassword = action.password.take(256)
        return state.copy(form = state.form.copy(confirmPassword = trimmedConfirmPassword))
      }
      is AccountDetailsAction.SetCurrentAccountInfo -> {
        // Only a result whose value is non-null replaces the form with the fetched fields;
        // otherwise the user's current edits are kept while currentAccountInfo is still updated.
        val formState = action.accountInfo.value?.let {
          toFormState(it)
        } ?: state.form

        return state.copy(
          currentAccountInfo = action.accountInfo,
          form = formState
        )
      }
      is AccountDetailsAction.SetEmail -> {
        // Email is capped at 255 characters.
        val trimmedEmail = action.email.take(255)
        return state.copy(form = state.form.copy(emailAddress = trimmedEmail))
      }
      is AccountDetailsAction.SetFirstName -> {
        // First and last names are each capped at 64 characters.
        val trimmedFirstName = action.firstName.take(64)
        return state.copy(form = state.form.copy(firstName = trimmedFirstName))
      }
      is AccountDetailsAction.SetLastName -> {
        val trimmedLastName = action.lastName.take(64)
        return state.copy(form = state.form.copy(lastName = trimmedLastName))
      }
      is AccountDetailsAction.SetNewPassword -> {
        val trimmedPassword = action.password.take(256)
        return state.copy(form = state.form.copy(newPassword = trimmedPassword))
      }
      is AccountDetailsAction.SetPhoneNumber -> {
        // Phone input is capped at 18 characters; a 20-character entry keeps its first 18.
        val trimmedNumber = action.phoneNumber.take(18)
        return state.copy(form = state.form.copy(phoneNumber = trimmedNumber))
      }
      is AccountDetailsAction.SetShowPasswordErrors -> {
        state.copy(
          form = state.form.copy(showPasswordValidationErrors = action.showErrors)
        )
      }
      is AccountDetailsAction.SetShowPersonalInfoErrors -> {
        state.copy(
          form = state.form.copy(showPersonalInfoErrors = action.showErrors)
        )
      }
      is AccountDetailsAction.SetShowSSOInfoDialog -> {
        state.copy(
          form = state.form.copy(showSSOInfoDialog = action.show)
        )
      }
      is AccountDetailsAction.SetUpdatePersonalInfoRequestState -> {
        state.copy(updatePersonalInfoRequestState = action.requestState)
      }
      is AccountDetailsAction.SetDeleteAccountRequestState -> {
        state.copy(deleteAccountRequestState = action.deleteRequestState)
      }
    }
  }
}
