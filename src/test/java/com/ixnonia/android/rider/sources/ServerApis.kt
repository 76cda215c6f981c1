package com.ixnonia.android.rider.sources

import android.content.Context
import android.os.Looper
import app.di2.DatabaseModule
import app.di2.NetworkModule
import app.di2.ServerSettings
import com.ixnonia.android.rider.room.DatabaseFactory
import com.ixnonia.android.rider.room.MicrotransitDatabase
import com.ixnonia.android.rider.room.callbacks.CallbacksFactory
import com.ixnonia.android.rider.room.callbacks.ChildCallbacksFactory
import com.ixnonia.android.rider.server.ReplacementServer
import hermes.HermesApi
import io.reactivex.rxjava3.observers.TestObserver
import okhttp3.logging.HttpLoggingInterceptor
import org.robolectric.Shadows.shadowOf
import translocapi.IxnoniaApi

/**
 * The app's Retrofit APIs, built by NetworkModule, against a running replacement server.
 */
class ServerApis {
    val server: ReplacementServer = ReplacementServer.start()
    val hermes: HermesApi
    val ixnonia: IxnoniaApi

    init {
        System.setProperty(ServerSettings.SERVER_URL_PROPERTY, server.baseUrl)
        val module = NetworkModule()
        val client = module.provideOkHttpClient(null, HttpLoggingInterceptor.Level.NONE)
        val converters = module.provideConverterFactory(module.provideGson())
        val adapters = module.provideCallAdapterFactory()
        hermes = module.provideHermesApi(
            module.provideHermesRetrofit(module.provideHermesBaseUrl(), client, converters, adapters))
        ixnonia = module.provideIxnoniaApi(
            module.provideIxnoniaRetrofit(module.provideIxnoniaBaseUrl(), client, converters, adapters))
    }

    fun stop() {
        server.stop()
        System.clearProperty(ServerSettings.SERVER_URL_PROPERTY)
    }
}

/** The app's Room database as DatabaseModule builds it, with its migrations and callbacks. */
fun openDatabase(context: Context): MicrotransitDatabase = DatabaseModule().provideMicrotransitDatabase(context,
    DatabaseFactory.newInstance(), CallbacksFactory.newInstance(), ChildCallbacksFactory.newInstance())

/** Runs the main looper until [done] holds (at most 30 s), for work that other threads finish. */
fun awaitOnMain(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    check(done()) { "timed out" }
}

fun <T : Any> TestObserver<T>.awaitValueMatching(test: (T) -> Boolean): T {
    // The list grows on other threads, so it is read by index rather than iterated.
    fun snapshot() = values().let { list -> List(list.size) { list[it] } }
    awaitOnMain { snapshot().any(test) }
    return snapshot().last(test)
}
