package com.ixnonia.android.rider

import app.di2.ServerSettings
import com.ixnonia.android.rider.server.ReplacementServer
import org.junit.rules.ExternalResource

/**
 * Runs the replacement back end for a test class and points the app's server setting at it. Use
 * it as a @ClassRule, so it is up before Robolectric creates the app for each test.
 */
class ReplacementServerRule : ExternalResource() {

    lateinit var server: ReplacementServer

    override fun before() {
        server = ReplacementServer.start()
        System.setProperty(ServerSettings.SERVER_URL_PROPERTY, server.baseUrl)
    }

    override fun after() {
        server.stop()
        System.clearProperty(ServerSettings.SERVER_URL_PROPERTY)
    }
}
