package com.ixnonia.android.rider.api.salesforce

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Rider feedback, sent to the support desk.
 */
interface SalesforceService {

    @POST("feedback")
    suspend fun sendFeedback(@Body request: SalesforceFeedbackRequest)
}
