package app.di2

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.location.Geocoder
import android.os.Build
import android.webkit.CookieManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.google.gson.Gson
import com.ixnonia.android.rider.stubs.LocalPlacesClient
import com.ixnonia.android.rider.stubs.LocationManagerFusedClient
import json.JsonParser
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The application-wide bindings that come from the Application itself.
 */
class AppModule(private val application: Application) {

    fun provideContext(): Context = application

    fun provideSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    /**
     * The installed version code, compared with the server's latest version by the update check.
     */
    fun provideVersionCode(): Int {
        val info = application.packageManager.getPackageInfo(application.packageName, 0)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            info.longVersionCode.toInt()
        } else {
            @Suppress("DEPRECATION")
            info.versionCode
        }
    }

    /**
     * The "manatee" format: the date and time the API is sent (a service's date, a trip's departure,
     * a ride's pickup), in UTC.
     */
    fun provideManateeFormat(): SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    /**
     * Google's fused location provider can't run here; the stand-in reads Android's LocationManager.
     */
    fun provideFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
        LocationManagerFusedClient(context)

    /**
     * Google Places can't be reached here; the stand-in searches a small place list.
     */
    fun providePlacesClient(): PlacesClient = LocalPlacesClient()

    fun provideGeocoder(context: Context): Geocoder = Geocoder(context, Locale.getDefault())

    fun provideCookieManager(): CookieManager = CookieManager.getInstance()

    fun provideRemoteConfig(): FirebaseRemoteConfig = Firebase.remoteConfig

    /**
     * The JSON reader and writer of the trip planner's stored plans, with the app's own adapters.
     */
    fun provideJsonParser(gson: Gson): JsonParser = JsonParser(gson)
}
