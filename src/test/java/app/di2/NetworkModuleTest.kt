package app.di2

import com.ixnonia.android.rider.api.ixnonia.common.Coordinate
import com.ixnonia.android.rider.api.ixnonia.common.OnDemandPlace
import com.ixnonia.android.rider.api.ixnonia.request.BookOnDemandRideRequest
import com.ixnonia.android.rider.api.ixnonia.request.PostLoginRequest
import com.ixnonia.android.rider.api.ixnonia.response.IxnoniaApiError
import com.ixnonia.android.rider.api.ixnonia.response.OnDemandRide
import com.ixnonia.android.rider.server.ReplacementServer
import io.reactivex.rxjava3.core.Observable
import java.util.Date
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.HttpException
import ride.RideStatus

class NetworkModuleTest {

    private lateinit var server: ReplacementServer
    private lateinit var module: NetworkModule
    private lateinit var hermesApi: hermes.HermesApi
    private lateinit var ixnoniaApi: translocapi.IxnoniaApi

    @Before
    fun setUp() {
        server = ReplacementServer.start()
        System.setProperty(ServerSettings.SERVER_URL_PROPERTY, server.baseUrl)
        module = NetworkModule()
        val client = module.provideOkHttpClient(null, HttpLoggingInterceptor.Level.NONE)
        val converters = module.provideConverterFactory(module.provideGson())
        val adapters = module.provideCallAdapterFactory()
        hermesApi = module.provideHermesApi(
            module.provideHermesRetrofit(module.provideHermesBaseUrl(), client, converters, adapters))
        val ixnoniaRetrofit = module.provideIxnoniaRetrofit(module.provideIxnoniaBaseUrl(), client, converters, adapters)
        ixnoniaApi = module.provideIxnoniaApi(ixnoniaRetrofit)
        errorConverter = module.provideApiErrorConverter(ixnoniaRetrofit)
        updateApi = module.provideUpdateApi(
            module.provideConfigRetrofit(module.provideConfigUrl(), client, converters, adapters))
    }

    private lateinit var errorConverter: retrofit2.Converter<okhttp3.ResponseBody, IxnoniaApiError>
    private lateinit var updateApi: api.UpdateApi

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ServerSettings.SERVER_URL_PROPERTY)
    }

    private fun apiError(source: Observable<*>): Pair<Int, IxnoniaApiError> {
        val error = runCatching { source.blockingFirst() }.exceptionOrNull() as HttpException
        return error.code() to errorConverter.convert(error.response()!!.errorBody()!!)!!
    }

    private fun token(): String =
        "Token " + ixnoniaApi.login(PostLoginRequest("rider1@example.org", "secret1")).execute().body()!!.token

    @Test
    fun routeComparisonKeepsTheNamedAgenciesRoutesInTheBoxAndRouteDetailAndArrivalsFollowRouteAndStop() {
        val chapelHill = hermesApi.fetchRouteComparison(35.95, -79.0, 35.85, -79.1, "chapelhill,raleigh").blockingFirst()
        assertEquals(listOf(100, 101), chapelHill.routes.map { it.id })
        assertEquals(listOf(11, 12, 13), chapelHill.stops.map { it.id })
        assertEquals(35.88, chapelHill.routes[0].bounds!![0], 1e-9)
        assertTrue(hermesApi.fetchRouteComparison(35.9, -78.5, 35.7, -78.8, "chapelhill").blockingFirst().routes.isEmpty())

        val detail = hermesApi.fetchRouteDetail("100").blockingFirst()
        assertEquals("chapelhill", detail.agency.name)
        assertEquals(listOf(5011, 5012, 5013), detail.stops.map { it.rawStopId })

        val atStop = hermesApi.getStopArrivals(12).blockingFirst().arrivals
        assertEquals(listOf(100, 101), atStop.map { it.routeId })
        assertTrue(atStop[0].timestamp > Date().time / 1000)
        assertEquals(listOf(12, 13, 11, 13), hermesApi.getRouteArrivals(100, null).blockingFirst().arrivals.map { it.stopId })
        assertEquals(listOf(13, 13), hermesApi.getRouteArrivals(100, 13).blockingFirst().arrivals.map { it.stopId })
        assertEquals(404, (runCatching { hermesApi.fetchRouteDetail("999").blockingFirst() }.exceptionOrNull() as HttpException).code())
    }

    @Test
    fun loginTokenAuthorizesCallsAndBadTokensOrPasswordsComeBackAsApiErrors() {
        val login = ixnoniaApi.login(PostLoginRequest("rider1@example.org", "secret1")).execute().body()!!
        assertTrue(login.expires.after(Date()))
        assertEquals("rider1", ixnoniaApi.getUser("Token " + login.token).blockingFirst().username)

        val (code, error) = apiError(ixnoniaApi.getUser("Token not-a-token"))
        assertEquals(401, code)
        assertEquals("Invalid or expired token", error.getFormattedDescription())

        val wrongPassword = ixnoniaApi.login(PostLoginRequest("rider1@example.org", "nope")).execute()
        assertEquals(401, wrongPassword.code())
        assertEquals("password", errorConverter.convert(wrongPassword.errorBody()!!)!!.errors!![0].parameter)
    }

    @Test
    fun bookedRideIsReturnedByGetRideAndCanBeCanceledOnce() {
        val token = token()
        val request = BookOnDemandRideRequest(
            capacity = 2, wheelchair = false, bicycle = false, serviceId = "ch-night",
            dropoff = OnDemandPlace(Coordinate(35.9023, -79.05), "101 Manning Dr"),
            pickup = OnDemandPlace(addressId = "ch-a1", pickupTimestamp = Date()),
            payment = BookOnDemandRideRequest.Payment("tok_visa", true)
        )
        val booked = ixnoniaApi.bookOnDemandRide(token, request).blockingFirst()
        assertEquals("100 E Franklin St", booked.requestedPickup.address)
        assertEquals(true, booked.fare?.paid)

        val fetched = ixnoniaApi.getRide(token, "chapelhill", booked.rideId).blockingFirst()
        assertEquals(RideStatus.BOOKED, fetched.getRideStatus())
        assertEquals(listOf(booked.rideId), ixnoniaApi.getAllOnDemandRides(token).blockingFirst().map { it.rideId })

        val canceled = ixnoniaApi.cancelRide(token, "chapelhill", booked.rideId).blockingFirst()
        assertEquals(OnDemandRide.Status.CANCELED, canceled.status)
        assertEquals(409, apiError(ixnoniaApi.cancelRide(token, "chapelhill", booked.rideId)).first)
        assertEquals(2, ixnoniaApi.getRides(token).blockingFirst().size)

        val (code, error) = apiError(ixnoniaApi.bookOnDemandRide(token, request.copy(capacity = 9)))
        assertEquals(422, code)
        assertEquals("capacity", error.errors!![0].parameter)
    }

    @Test
    fun updateCheckAnswersTheVersionTheRunSets() {
        assertEquals(1, updateApi.updateNeeded().blockingGet().appUpdate.updatedVersion)
        server.updatedVersion = 120
        assertEquals(120, updateApi.updateNeeded().blockingGet().appUpdate.updatedVersion)
    }
}
