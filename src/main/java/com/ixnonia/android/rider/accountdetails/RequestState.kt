package com.ixnonia.android.rider.accountdetails

import com.ixnonia.android.rider.api.ixnonia.response.IxnoniaApiError

/**
 * A save request (personal info or password). Error holds the API's error body when it could be
 * read.
 */
sealed class RequestState {
    object Idle : RequestState()
    object Loading : RequestState()
    object Success : RequestState()
    data class Error(val apiError: IxnoniaApiError?) : RequestState()
}

/**
 * The deletion: DeleteAccountLoading while the rider is asked to confirm, Loading while the
 * request runs, then Success or Failure (with the API's description, if any).
 */
sealed class DeleteAccountRequestState {
    object DeleteAccountIdle : DeleteAccountRequestState()
    object DeleteAccountLoading : DeleteAccountRequestState()
    object Loading : DeleteAccountRequestState()
    object Success : DeleteAccountRequestState()
    data class Failure(val message: String?) : DeleteAccountRequestState()
}
