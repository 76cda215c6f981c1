/*
 * Holds one immutable snapshot of the account details screen: the loaded user, the form, and the
 * status of each of its three requests, which all start idle.
 */
package com.ixnonia.android.rider.accountdetails

import com.ixnonia.android.rider.api.ixnonia.response.FusionAuthUser
import com.ixnonia.android.rider.util.Result

data class AccountDetailsState(
    val currentAccountInfo: Result<FusionAuthUser> = Result.Idle,
    val form: AccountDetailsFormState = AccountDetailsFormState(),
    val updatePersonalInfoRequestState: RequestState = RequestState.Idle,
    val changePasswordRequestState: RequestState = RequestState.Idle,
    val deleteAccountRequestState: DeleteAccountRequestState = DeleteAccountRequestState.DeleteAccountIdle
)
