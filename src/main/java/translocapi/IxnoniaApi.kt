/*
 * Declares the HTTP endpoints the rider app calls for accounts, agencies, on-demand services,
 * rides, trip plans and arrival notifications, for Retrofit to implement. Each annotation fixes
 * the verb and relative path: @Path values fill the braces, @Query values are appended to the URL,
 * and @Body objects are serialized by the Retrofit instance's converter. Calls that take a token
 * pass it in the header named by AUTHORIZATION. Login, the agency, nearby, search, geometry and
 * wait-time lookups, estimates, trip plans and arrival notifications send none. Methods returning
 * Call send nothing until executed or enqueued, while Observable methods need an RxJava call
 * adapter and request on subscription.
 */
package translocapi

import com.ixnonia.android.rider.api.ixnonia.request.ArrivalNotificationDeleteRequest
import com.ixnonia.android.rider.api.ixnonia.request.ArrivalNotificationPostRequest
import com.ixnonia.android.rider.api.ixnonia.request.BookOnDemandRideRequest
import com.ixnonia.android.rider.api.ixnonia.request.PostLoginRequest
import com.ixnonia.android.rider.api.ixnonia.request.PushNotificationsSettingsRequest
import com.ixnonia.android.rider.api.ixnonia.request.UpdateUserRequest
import com.ixnonia.android.rider.api.ixnonia.response.AgencyAddress
import com.ixnonia.android.rider.api.ixnonia.response.EstimatedWaitTimeResponse
import com.ixnonia.android.rider.api.ixnonia.response.FusionAuthUser
import com.ixnonia.android.rider.api.ixnonia.response.LoginResponse
import com.ixnonia.android.rider.api.ixnonia.response.OnDemandDetails
import com.ixnonia.android.rider.api.ixnonia.response.OnDemandRide
import com.ixnonia.android.rider.api.ixnonia.response.OnDemandService
import com.ixnonia.android.rider.api.ixnonia.response.RideEstimate
import com.ixnonia.android.rider.api.ixnonia.response.ServiceGeometryResponse
import com.ixnonia.android.rider.api.ixnonia.response.TripPlan
import com.ixnonia.android.rider.api.ixnonia.response.User
import com.ixnonia.android.rider.api.ixnonia.response.VehiclePosition
import com.ixnonia.android.rider.data.Agency
import com.ixnonia.android.rider.data.StopArrivalNotification
import com.ixnonia.android.rider.data.StopArrivalNotificationResponse
import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The account and on-demand API. Every token argument is the whole Authorization value,
 * "Token <token>".
 */
interface IxnoniaApi {

    /**
     * Sends no Authorization header, and as a Call nothing goes out until the caller executes or
     * enqueues it.
     */
    @POST("me/login")
    fun login(@Body request: PostLoginRequest): Call<LoginResponse>

    /**
     * The body is the refresh token as plain text.
     */
    @POST("me/token/refresh")
    fun refreshToken(
        @Header(AUTHORIZATION) token: String,
        @Body refreshToken: RequestBody
    ): Call<LoginResponse>

    /**
     * Unlike refreshToken, this sends only the header and no body.
     */
    @POST("me/token/renew")
    fun renewToken(@Header(AUTHORIZATION) token: String): Call<LoginResponse>

    /**
     * GET, PUT and DELETE on the same me path are told apart only by their verb annotations.
     */
    @GET("me")
    fun getUser(@Header(AUTHORIZATION) token: String): Observable<User>

    @GET("me/fusionauth")
    fun fetchAuthUser(@Header(AUTHORIZATION) token: String): Observable<FusionAuthUser>

    @PUT("me")
    fun updateUser(
        @Header(AUTHORIZATION) token: String,
        @Body request: UpdateUserRequest
    ): Observable<User>

    /**
     * The emitted Unit carries no data, so only success or error matters to the subscriber.
     */
    @DELETE("me")
    fun deleteAccount(@Header(AUTHORIZATION) token: String): Observable<Unit>

    /**
     * Returns a Call rather than an Observable like the neighbouring me methods, so the caller
     * must execute or enqueue it.
     */
    @PUT("me/push-settings")
    fun updatePushNotificationsSettings(
        @Header(AUTHORIZATION) token: String,
        @Body request: PushNotificationsSettingsRequest
    ): Call<Unit>

    /**
     * The agency name fills the path segment, and Retrofit URL-encodes it because the annotation's
     * encoded flag keeps its default.
     */
    @GET("agencies/{agency}")
    fun getAgency(@Path("agency") agencyName: String): Observable<Agency>

    @GET("agencies/{agency}/addresses")
    fun getAgencyAddresses(@Path("agency") agencyName: String): Observable<Array<AgencyAddress>>

    /**
     * The service as it runs on the given date.
     */
    @GET("agencies/{agency}/services/{serviceId}")
    fun getOnDemandService(
        @Path("agency") agencyName: String,
        @Path("serviceId") serviceId: String,
        @Query("date") date: String
    ): Observable<OnDemandService>

    /**
     * The services of the user's past rides, the latest first.
     */
    @GET("me/services/recent")
    fun fetchRecentDetails(@Header(AUTHORIZATION) token: String): Observable<Array<OnDemandDetails>>

    /**
     * The services whose agency lies within radius metres of the point.
     */
    @GET("services/nearby")
    fun fetchNearbyDetails(
        @Query("lat") latitude: Double,
        @Query("lng") longitude: Double,
        @Query("radius") radius: Double
    ): Observable<Array<OnDemandDetails>>

    /**
     * The services whose name or agency name matches the query, the nearest first.
     */
    @GET("services/search")
    fun queryOnDemand(
        @Query("query") query: String,
        @Query("lat") latitude: Double,
        @Query("lng") longitude: Double
    ): Observable<Array<OnDemandDetails>>

    /**
     * Addresses the same agency and serviceId pair as getOnDemandService, but takes no date.
     */
    @GET("agencies/{agency}/services/{serviceId}/geometry")
    fun getServiceGeometry(
        @Path("agency") agencyName: String,
        @Path("serviceId") serviceId: String
    ): Observable<ServiceGeometryResponse>

    /**
     * Like the other service lookups, this takes no token.
     */
    @GET("agencies/{agency}/services/{serviceId}/wait-time")
    fun getWaitTimeConfirmation(
        @Path("agency") agencyName: String,
        @Path("serviceId") serviceId: String
    ): Observable<EstimatedWaitTimeResponse>

    /**
     * The agencyTag argument fills the agency placeholder. All four coordinates go out as query
     * strings made from the Doubles' text form.
     */
    @GET("agencies/{agency}/estimate")
    fun getRideEstimate(
        @Path("agency") agencyTag: String,
        @Query("pickup_lat") pickupLatitude: Double,
        @Query("pickup_lng") pickupLongitude: Double,
        @Query("dropoff_lat") dropoffLatitude: Double,
        @Query("dropoff_lng") dropoffLongitude: Double,
        @Query("pickup_time") pickupTime: String
    ): Observable<RideEstimate>

    /**
     * Trip plans from one point to another, leaving at the given departure time.
     */
    @GET("trip-plans")
    fun getTripPlans(
        @Query("departure_time") departureTime: String,
        @Query("from_lat") fromLatitude: Double,
        @Query("from_lng") fromLongitude: Double,
        @Query("to_lat") toLatitude: Double,
        @Query("to_lng") toLongitude: Double
    ): Observable<Array<TripPlan>>

    /**
     * The user's open rides with a pickup up to the given "yyyy-MM-dd'T'HH:mm:ssZ" time.
     */
    @GET("me/rides")
    fun getOnDemandRides(
        @Header(AUTHORIZATION) token: String,
        @Query("before") before: String
    ): Observable<Array<OnDemandRide>>

    /**
     * The user's open rides at any time.
     */
    @GET("me/rides")
    fun getAllOnDemandRides(@Header(AUTHORIZATION) token: String): Observable<Array<OnDemandRide>>

    /**
     * Every ride of the user, the finished ones included.
     */
    @GET("me/rides/history")
    fun getRides(@Header(AUTHORIZATION) token: String): Observable<Array<OnDemandRide>>

    /**
     * Posts to the me/rides path that getOnDemandRides and getAllOnDemandRides read with GET, and
     * the reply is the ride as booked.
     */
    @POST("me/rides")
    fun bookOnDemandRide(
        @Header(AUTHORIZATION) token: String,
        @Body request: BookOnDemandRideRequest
    ): Observable<OnDemandRide>

    /**
     * A ride is addressed by agency and rideId together, the same pair cancelRide takes.
     */
    @GET("agencies/{agency}/rides/{rideId}")
    fun getRide(
        @Header(AUTHORIZATION) token: String,
        @Path("agency") agencyName: String,
        @Path("rideId") rideId: String
    ): Observable<OnDemandRide>

    /**
     * Cancelling is a POST to the ride's cancel path, and the reply is the ride after the call.
     */
    @POST("agencies/{agency}/rides/{rideId}/cancel")
    fun cancelRide(
        @Header(AUTHORIZATION) token: String,
        @Path("agency") agencyName: String,
        @Path("rideId") rideId: String
    ): Observable<OnDemandRide>

    /**
     * Needs the token even though the path is keyed by agency and vehicle rather than by user.
     */
    @GET("agencies/{agency}/vehicles/{vehicleId}/position")
    fun getVehiclePosition(
        @Header(AUTHORIZATION) token: String,
        @Path("agency") agencyName: String,
        @Path("vehicleId") vehicleId: String
    ): Observable<VehiclePosition>

    /**
     * The arrival notification calls take no Authorization header. This one posts a request object
     * and returns a Call the caller must run.
     */
    @POST("arrival-notifications")
    fun postArrivalNotification(
        @Body request: ArrivalNotificationPostRequest
    ): Call<StopArrivalNotificationResponse>

    /**
     * Notifications are looked up by the device_token query, not by account.
     */
    @GET("arrival-notifications")
    fun getArrivalNotifications(
        @Query("device_token") deviceToken: String
    ): Call<List<StopArrivalNotification>>

    @HTTP(method = "DELETE", path = "arrival-notifications", hasBody = true)
    fun deleteArrivalNotification(@Body request: ArrivalNotificationDeleteRequest): Call<Unit>

    companion object {
        const val AUTHORIZATION = "Authorization"
    }
}
