// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which the registry
// does not serve and whose service can't be reached here. It holds the app's own defaults (read
// from the defaults XML the app gives it) and answers every read from them; a fetch finds nothing
// newer to activate. Only the members the app calls are here.
package com.google.firebase.remoteconfig

import android.app.ActivityThread
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig internal constructor(private val context: Context) {

    private val defaults = mutableMapOf<String, String>()
    var settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings(43200)
        private set

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /**
     * Reads a `<defaultsMap>` of `<entry><key/><value/></entry>` items from an XML resource.
     */
    fun setDefaultsAsync(resourceId: Int): Task<Void?> {
        val parser = context.resources.getXml(resourceId)
        var key: String? = null
        var tag: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.END_TAG -> tag = null
                XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = parser.text.trim()
                    "value" -> key?.let { defaults[it] = parser.text.trim() }
                }
            }
        }
        parser.close()
        return Tasks.forResult(null)
    }

    /**
     * Completes with false: there is no newer fetched config to activate.
     */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    /** The default's value, or 0 when there is no default or it is not a number. */
    fun getLong(key: String): Long = defaults[key]?.toLongOrNull() ?: 0L

    /** True for a default of "true", "1", "yes", "y" or "on", as Remote Config reads booleans. */
    fun getBoolean(key: String): Boolean = defaults[key]?.lowercase() in listOf("true", "1", "yes", "y", "on")

    /** The default's value, or "" when there is none. */
    fun getString(key: String): String = defaults[key] ?: ""
}

class FirebaseRemoteConfigSettings(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 43200

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings =
    FirebaseRemoteConfigSettings.Builder().apply(init).build()

private var instance: FirebaseRemoteConfig? = null

/**
 * The process's one instance, on the application's context (the real SDK takes it from FirebaseApp,
 * which its content provider sets up; this stand-in needs neither).
 */
val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = instance ?: FirebaseRemoteConfig(ActivityThread.currentApplication()).also { instance = it }
