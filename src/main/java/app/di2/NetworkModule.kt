/*
 * Dagger module that derives four base URLs from one server URL and builds a Retrofit for each
 * through the private retrofit helper. All four share one OkHttpClient, one Gson converter and one
 * RxJava3 call adapter, and each API interface is created from the matching Retrofit. The @Named
 * strings in the companion link each URL, Retrofit and API, so a provider's qualifier must match
 * the one its parameter asks for. The module also supplies an error-body converter built on the
 * IXNONIA Retrofit, and named RxJava schedulers.
 */
package app.di2

import android.content.Context
import api.UpdateApi
import app.di.SecondaryQualifier
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ixnonia.android.rider.api.ixnonia.response.IxnoniaApiError
import com.ixnonia.android.rider.api.salesforce.SalesforceService
import com.ixnonia.android.rider.util.DateTypeAdapter
import com.ixnonia.android.rider.util.LatLngTypeAdapter
import dagger.Module
import dagger.Provides
import hermes.HermesApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import translocapi.IxnoniaApi

/**
 * The back end's base URLs (all under [serverUrl]), its JSON, HTTP client and Retrofit APIs.
 */
@Module
class NetworkModule @JvmOverloads constructor(
    private val serverUrl: String = ServerSettings.serverUrl()
) {

    /**
     * Each base URL adds a path ending in "/" to serverUrl, which must end in "/" as well.
     * Retrofit's baseUrl rejects a URL whose path does not end in "/". For example, a serverUrl of
     * "X/" gives "X/hermes/".
     */
    @Provides @Named(HERMES) fun provideHermesBaseUrl(): String = serverUrl + "hermes/"

    @Provides @Named(IXNONIA) fun provideIxnoniaBaseUrl(): String = serverUrl + "v1/"

    @Provides @Named(CONFIG) fun provideConfigUrl(): String = serverUrl + "config/"

    @Provides @Named(FEEDBACK) fun provideFeedbackUrl(): String = serverUrl + "feedback/"

    /**
     * All four Retrofits use this one Gson. Dates go through DateTypeAdapter's factory and LatLng
     * through LatLngTypeAdapter, so JSON fields of those types are read and written by these
     * adapters rather than by reflection.
     */
    @Provides @Singleton
    fun provideGson(): Gson = GsonBuilder()
        .registerTypeAdapterFactory(DateTypeAdapter.FACTORY)
        .registerTypeAdapter(LatLng::class.java, LatLngTypeAdapter())
        .create()

    @Provides @Singleton
    fun provideConverterFactory(gson: Gson): GsonConverterFactory = GsonConverterFactory.create(gson)

    @Provides @Singleton
    fun provideCallAdapterFactory(): RxJava3CallAdapterFactory = RxJava3CallAdapterFactory.create()

    /**
     * Responses are cached on disk in the cache directory's "http" folder, up to HTTP_CACHE_BYTES
     * (10 × 1024 × 1024 = 10,485,760 bytes). OkHttp evicts older entries once the cache grows past
     * that size.
     */
    @Provides @Singleton
    fun provideHttpCache(@SecondaryQualifier context: Context): Cache =
        Cache(File(context.cacheDir, "http"), HTTP_CACHE_BYTES)

    @Provides
    fun provideLoggingLevel(): HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.BASIC

    /**
     * The cache parameter is nullable, and OkHttp's cache(null) turns caching off. Logging is
     * added as an application interceptor, so it sees each call once, ahead of the cache lookup.
     */
    @Provides @Singleton
    fun provideOkHttpClient(cache: Cache?, loggingLevel: HttpLoggingInterceptor.Level): OkHttpClient =
        OkHttpClient.Builder()
            .cache(cache)
            .addInterceptor(HttpLoggingInterceptor().setLevel(loggingLevel))
            .build()

    @Provides @Singleton @Named(HERMES)
    fun provideHermesRetrofit(
        @Named(HERMES) baseUrl: String,
        client: OkHttpClient,
        converterFactory: GsonConverterFactory,
        callAdapterFactory: RxJava3CallAdapterFactory
    ): Retrofit = retrofit(baseUrl, client, converterFactory, callAdapterFactory)

    @Provides @Singleton @Named(IXNONIA)
    fun provideIxnoniaRetrofit(
        @Named(IXNONIA) baseUrl: String,
        client: OkHttpClient,
        converterFactory: GsonConverterFactory,
        callAdapterFactory: RxJava3CallAdapterFactory
    ): Retrofit = retrofit(baseUrl, client, converterFactory, callAdapterFactory)

    @Provides @Singleton @Named(CONFIG)
    fun provideConfigRetrofit(
        @Named(CONFIG) baseUrl: String,
        client: OkHttpClient,
        converterFactory: GsonConverterFactory,
        callAdapterFactory: RxJava3CallAdapterFactory
    ): Retrofit = retrofit(baseUrl, client, converterFactory, callAdapterFactory)

    @Provides @Singleton @Named(FEEDBACK)
    fun provideSalesforceRetrofit(
        @Named(FEEDBACK) baseUrl: String,
        client: OkHttpClient,
        converterFactory: GsonConverterFactory,
        callAdapterFactory: RxJava3CallAdapterFactory
    ): Retrofit = retrofit(baseUrl, client, converterFactory, callAdapterFactory)

    @Provides @Singleton
    fun provideHermesApi(@Named(HERMES) retrofit: Retrofit): HermesApi = retrofit.create(HermesApi::class.java)

    @Provides @Singleton
    fun provideIxnoniaApi(@Named(IXNONIA) retrofit: Retrofit): IxnoniaApi = retrofit.create(IxnoniaApi::class.java)

    @Provides @Singleton
    fun provideUpdateApi(@Named(CONFIG) retrofit: Retrofit): UpdateApi = retrofit.create(UpdateApi::class.java)

    @Provides @Singleton
    fun provideSalesforceService(@Named(FEEDBACK) retrofit: Retrofit): SalesforceService =
        retrofit.create(SalesforceService::class.java)

    /**
     * Reads an error body of the account API as an IxnoniaApiError.
     */
    @Provides
    fun provideApiErrorConverter(@Named(IXNONIA) retrofit: Retrofit): Converter<ResponseBody, IxnoniaApiError> =
        retrofit.responseBodyConverter(IxnoniaApiError::class.java, arrayOf())

    @Provides @Named(IO) fun provideIoScheduler(): Scheduler = Schedulers.io()

    @Provides @Named(MAIN) fun provideMainScheduler(): Scheduler = AndroidSchedulers.mainThread()

    @Provides @Named(COMPUTATION) fun provideComputationScheduler(): Scheduler = Schedulers.computation()

    /**
     * All four named Retrofits are built here, so they differ only in base URL and share the
     * client, its cache, the converter and the call adapter.
     */
    private fun retrofit(
        baseUrl: String,
        client: OkHttpClient,
        converterFactory: GsonConverterFactory,
        callAdapterFactory: RxJava3CallAdapterFactory
    ): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(converterFactory)
        .addCallAdapterFactory(callAdapterFactory)
        .build()

    companion object {
        const val HERMES = "hermes"
        const val IXNONIA = "ixnonia"
        const val CONFIG = "config"
        const val FEEDBACK = "feedback"
        const val IO = "IO"
        const val MAIN = "MAIN"
        const val COMPUTATION = "COMPUTATION"
        private const val HTTP_CACHE_BYTES = 10L * 1024 * 1024
    }
}
