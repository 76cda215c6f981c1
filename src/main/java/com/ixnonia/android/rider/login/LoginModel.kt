/*
 * Gives the login presenter URL building and host extraction, both delegated to UrlTransformer. It
 * also runs the steps that follow a finished login: applying the cookie session and registering a
 * push token with the API.
 */
package com.ixnonia.android.rider.login

import app.di.FeatureScope
import com.ixnonia.android.rider.api.ixnonia.request.PushNotificationsSettingsRequest
import com.ixnonia.android.rider.base.BaseModel
import com.ixnonia.android.rider.util.PushTokenProvider
import com.ixnonia.android.rider.util.TokenManager
import translocapi.IxnoniaApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

@FeatureScope
internal class LoginModel @Inject constructor(
    private val transformer: UrlTransformer,
    private val authUtil: TokenManager,
    private val ixnoniaApi: IxnoniaApi,
    private val firebaseUtil: PushTokenProvider

) : BaseModel() {

  fun getLoginUrl(agencyName: String): String = transformer.buildLoginUrl(agencyName)

  fun extractHost(url: String): String? = transformer.extractHost(url)

  // Registers the device's push token with the API for the signed-in user.
  fun requestPushToken() {

    // The auth token is read here, before the asynchronous push token fetch, so the request
    // carries the token held at the time of this call.
    val authToken = authUtil.token

    firebaseUtil.fetchPushToken { token ->
      val body = PushNotificationsSettingsRequest(true, token)
      ixnoniaApi.updatePushNotificationsSettings(authToken, body).enqueue(PushSettingsCallback())
    }
  }

  fun clearSession() {
    authUtil.applyCookieSession()
  }

  /**
   * Fire-and-forget callback: success and failure are both ignored, so a registration error has no
   * visible effect on login.
   */
  private class PushSettingsCallback : Callback<Unit> {

    override fun onFailure(call: Call<Unit>, t: Throwable) = Unit

    override fun onResponse(call: Call<Unit>, response: Response<Unit>) = Unit
  }
}
