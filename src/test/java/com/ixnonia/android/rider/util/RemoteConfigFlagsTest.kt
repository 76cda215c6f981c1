package com.ixnonia.android.rider.util

import android.app.Application
import android.os.Looper
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.remoteConfig
import com.ixnonia.android.rider.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigFlagsTest {

    @Test
    fun flagsAreReadFromTheInAppDefaultsOnceTheFetchSettles() {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), FirebaseOptions.Builder()
            .setApplicationId("1:1:android:1").setProjectId("rider").setApiKey("local").build())
        Firebase.remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        val flags = RemoteConfigFlags(Firebase.remoteConfig)
        val interval = flags.vehicleStatusUpdateInterval().test()
        val onboarding = flags.onboardingEnabled().test()
        val token = flags.onboardingSurveyToken().test()
        shadowOf(Looper.getMainLooper()).idle()

        interval.assertValue(10L)
        onboarding.assertValue(true)
        token.assertValue("")
        assertEquals(listOf(15L), flags.odRideStatusUpdateInterval().test().values())
    }
}
