/*
 * Sets up the application process at start: Rx scheduler and error hooks first, then Dagger field
 * injection and notification channels. Unless a subclass opts out through shouldSkipSetup, it also
 * prepares maps, remote config and analytics user properties. The injected fields are lateinit and
 * only usable after initComponents runs, so every step that touches them must come after it. The
 * class also serves as the injector for Android components through androidInjector.
 */
package com.ixnonia.android.rider

import android.app.Application
import android.os.Looper
import android.view.accessibility.AccessibilityManager
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.gms.maps.MapsInitializer
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.ixnonia.android.rider.dagger.components.ActivitySubcomponents
import com.ixnonia.android.rider.notifications.NotificationChannelUtil
import com.ixnonia.android.rider.notifications.NotificationUtils
import com.ixnonia.android.rider.room.FavoritedStopsMigrator
import com.ixnonia.android.rider.sources.LocationAvailabilitySource
import com.ixnonia.android.rider.stubs.maps.StandInMaps
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import app.di2.AppModule
import rxdogtag2.RxDogTag
import java.io.File
import java.util.Locale
import javax.inject.Inject

/**
 * Base Application class.
 * Init all the necessary configs and libraries.
 */
open class RiderApp : Application(), HasAndroidInjector {

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var notificationChannelUtil: NotificationChannelUtil

    @Inject
    lateinit var locationPermissionSource: LocationAvailabilitySource

    @Inject
    lateinit var notificationUtils: NotificationUtils

    @Inject
    lateinit var favoritedStopsMigrator: FavoritedStopsMigrator

    /**
     * Android components injected through AndroidInjection get their injectors from this
     * dispatcher, which is only set once initComponents has run in onCreate.
     */
    override fun androidInjector(): AndroidInjector<Any> = dispatchingAndroidInjector

    override fun onCreate() {
        super.onCreate()

        val scheduler = AndroidSchedulers.from(Looper.getMainLooper())
        // The handler supplies this Looper-backed scheduler wherever RxAndroid initializes its
        // main-thread scheduler.
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { scheduler }

        // Installed before injection and setup so that errors Rx cannot deliver during those steps
        // reach ErrorConsumer rather than the default handler.
        RxJavaPlugins.setErrorHandler(ErrorConsumer.INSTANCE)

        // Fills the lateinit fields; reading any of them before this line throws
        // UninitializedPropertyAccessException.
        initComponents()

        notificationChannelUtil.createChannels()

        // Subclasses can return true to skip maps, remote config and analytics; channel creation,
        // the stop migration and the night-mode setting still run.
        if (!shouldSkipSetup()) {
            val preferences = getSharedPreferences("google_bug_154855417", MODE_PRIVATE)
            // One-time cleanup: ZoomTables.data in filesDir is deleted on the first launch that
            // lacks the "fixed" key, and the key is then written so later launches skip it.
            if (!preferences.contains("fixed")) {
                File(filesDir, "ZoomTables.data").delete()
                preferences.edit().putBoolean("fixed", true).apply()
            }

            // The maps module of Play services can't be had here; its stand-in (stubs/) goes
            // where the SDK looks for the module, so the initializer and map fragments find it.
            StandInMaps.install()
            MapsInitializer.initialize(this)
            RxDogTag.install()

            val firebaseRemoteConfig = Firebase.remoteConfig
            firebaseRemoteConfig.setConfigSettingsAsync(
                remoteConfigSettings {
                    // Fetches requested within 3600 seconds (one hour) of the last successful one
                    // are served from cache.
                    minimumFetchIntervalInSeconds = 3600
                }
            )
            firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
            // Not awaited: fetched values become active some time after onCreate returns, and
            // until then reads see earlier activated values or the XML defaults set above.
            firebaseRemoteConfig.fetchAndActivate()

            (getSystemService(ACCESSIBILITY_SERVICE) as AccessibilityManager)
                .isTouchExplorationEnabled
                .also { enabled ->
                    Firebase.analytics.setUserProperty("screenreader", enabled.toString())
                }

            // Records the default locale's language code, such as "en".
            Locale.getDefault().language.also { language ->
                Firebase.analytics.setUserProperty("language", language)
            }

            notificationUtils.areNotificationsEnabled()
                .toString()
                .also { notifsEnabled ->
                    Firebase.analytics.setUserProperty("remoteNotifications", notifsEnabled)
                }

            // The permission state is sent in its toString form, so renaming its values changes
            // the recorded property.
            locationPermissionSource
                .currentPermissionState()
                .toString()
                .also { b ->
                    Firebase.analytics.setUserProperty("locationPermission", b)
                }
        }

        // Runs on every launch, even when setup is skipped.
        favoritedStopsMigrator.migrateRouteIds()

        // Forces the light theme whatever the system's dark-mode setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    open fun shouldSkipSetup() = false

    /**
     * Builds the Dagger component around an AppModule holding this application and injects the
     * annotated fields above.
     */
    private fun initComponents() {
        val componentHolder = AppModule(this)
        ActivitySubcomponents
            .builder()
            .setAppModule(componentHolder)
            .build()
            .inject(this)
    }
}
