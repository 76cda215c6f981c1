/*
 * Builds the login start URL for an agency and turns page URLs into hosts for the toolbar title.
 */
package com.ixnonia.android.rider.login

import app.di.FeatureScope
import com.ixnonia.android.rider.AppBuildConfig
import java.net.MalformedURLException
import java.net.URL
import javax.inject.Inject

@FeatureScope
internal class UrlTransformer @Inject constructor() {

  // Without an agency name the generic login is used instead of the agency's Shibboleth login.
  fun buildLoginUrl(agencyName: String): String = when {
    // Blank covers both empty and whitespace-only names. The build config override fills idp_hint,
    // and an empty string is used when it is null.
    agencyName.isBlank() -> {
      val overrideUrl = AppBuildConfig.OVERRIDE_URL

      "https://api.transit.example/v1/me/fusionauth/login?next=microtransit://shibboleth&idp_hint=%s".format(
          overrideUrl.orEmpty())
    }
    else -> {
      "https://login.transit.example/shibboleth/%s?next=microtransit://shibboleth".format(agencyName)
    }
  }

  fun extractHost(url: String): String? {
    return try {
      URL(url).host.let {

        // The Shibboleth host maps to null so the title keeps its earlier value. A malformed URL,
        // including a scheme java.net.URL rejects, also gives null.
        if (it == SHIBBOLETH_HOST) null else it
      }
    } catch (e: MalformedURLException) {
      null
    }
  }

  companion object {

    private const val SHIBBOLETH_HOST = "shibboleth.transit.example"
  }
}
