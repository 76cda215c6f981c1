/*
 * Starts a replacement server, points NetworkModule at it through a system property, builds the
 * API and error converter from the module's providers, and checks how two rejected calls convert.
 * One is a bad token; the other is a wrong password. tearDown stops the server and clears the
 * property.
 */
package app.di2

import com.ixnonia.android.rider.api.ixnonia.request.PostLoginRequest
import com.ixnonia.android.rider.server.ReplacementServer
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException

class NetworkModuleTest {

    private val server = ReplacementServer.start()

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ServerSettings.SERVER_URL_PROPERTY)
    }

    @Test
    fun anAccountApiErrorBodyReadsAsTheMessageTheErrorDialogShows() {
        System.setProperty(ServerSettings.SERVER_URL_PROPERTY, server.baseUrl)
        val module = NetworkModule()
        val retrofit = module.provideIxnoniaRetrofit(module.provideIxnoniaBaseUrl(),
            module.provideOkHttpClient(null, HttpLoggingInterceptor.Level.NONE),
            module.provideConverterFactory(module.provideGson()), module.provideCallAdapterFactory())
        val api = module.provideIxnoniaApi(retrofit)
        val errors = module.provideApiErrorConverter(retrofit)

        // If the call succeeds, exceptionOrNull is null and the cast throws, so the test fails.
        val expired = runCatching { api.getUser("Token not-a-token").blockingFirst() }.exceptionOrNull() as HttpException
        assertEquals(401, expired.code())
        assertEquals("Invalid or expired token", errors.convert(expired.response()!!.errorBody()!!)!!.getFormattedDescription())
        // execute returns the response without throwing on an error status, so its error body can
        // be read directly.
        val wrongPassword = api.login(PostLoginRequest("rider1@example.org", "nope")).execute()
        assertEquals("password", errors.convert(wrongPassword.errorBody()!!)!!.errors!![0].parameter)
    }
}
