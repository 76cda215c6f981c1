/*
 * A closed set of actions, each a data class carrying one value: a form field's text, a visibility
 * flag, loaded account info, or the state of an update, password-change or delete request. Because
 * the base class is sealed, a when over an AccountDetailsAction can cover every subclass without
 * an else branch.
 */
package com.ixnonia.android.rider.accountdetails

import com.ixnonia.android.rider.api.ixnonia.response.FusionAuthUser
import com.ixnonia.android.rider.util.Result

sealed class AccountDetailsAction {
  data class SetFirstName(val firstName: String) : AccountDetailsAction()

  data class SetLastName(val lastName: String) : AccountDetailsAction()

  data class SetPhoneNumber(val phoneNumber: String) : AccountDetailsAction()

  data class SetEmail(val email: String) : AccountDetailsAction()

  data class SetNewPassword(val password: String) : AccountDetailsAction()

  data class SetConfirmPassword(val password: String) : AccountDetailsAction()
  data class SetShowSSOInfoDialog(val show: Boolean) : AccountDetailsAction()
  data class SetCurrentAccountInfo(
    val accountInfo: Result<FusionAuthUser>
  ) : AccountDetailsAction()

  data class SetUpdatePersonalInfoRequestState(
    val requestState: RequestState
  ) : AccountDetailsAction()

  data class SetChangePasswordRequestState(
    val requestState: RequestState
  ) : AccountDetailsAction()

  /**
   * Deletion carries its own DeleteAccountRequestState, while the personal-info and password
   * actions share RequestState.
   */
  data class SetDeleteAccountRequestState(
    val deleteRequestState: DeleteAccountRequestState
  ) : AccountDetailsAction()

  data class SetShowPasswordErrors(val showErrors: Boolean) : AccountDetailsAction()

  data class SetShowPersonalInfoErrors(val showErrors: Boolean) : AccountDetailsAction()
}
