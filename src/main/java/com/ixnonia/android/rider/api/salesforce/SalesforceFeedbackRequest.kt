/*
 * Feedback post body: comments, agency id, app version and phone OS, plus optional report,
 * service, route, stop and location fields.
 */
package com.ixnonia.android.rider.api.salesforce

data class SalesforceFeedbackRequest(
    val agentEmail: String,
    val comments: String,
    val agencyExternalId: String,
    val agencyTag: String?,
    val reportType: String?,
    val serviceTag: String?,
    val app_version_name: String,
    val routeTag: String?,
    val stopTag: String?,
    val phoneOS: String,
    val location: String?,
    val locationUrl: String?
)
