package hermes

import com.ixnonia.android.rider.api.ixnonia.response.AgencyResponse
import com.ixnonia.android.rider.api.ixnonia.response.ArrivalsResponse
import com.ixnonia.android.rider.api.ixnonia.response.FeedsRoutesResponse
import com.ixnonia.android.rider.api.ixnonia.response.InboxResponse
import com.ixnonia.android.rider.api.ixnonia.response.RouteDetail
import com.ixnonia.android.rider.api.ixnonia.response.VehicleStatusesResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The fixed-route transit feed: agencies, routes, stops, arrivals, vehicles and alerts.
 */
interface HermesApi {

    @GET("agencies")
    fun fetchAgencies(): Observable<List<AgencyResponse>>

    /**
     * Routes and their stops inside the box, for the comma-joined agency names.
     */
    @GET("routes/comparison")
    fun fetchRouteComparison(
        @Query("north_lat") northLat: Double,
        @Query("east_lng") eastLng: Double,
        @Query("south_lat") southLat: Double,
        @Query("west_lng") westLng: Double,
        @Query("agencies") agencyIds: String
    ): Observable<FeedsRoutesResponse>

    @GET("routes/{routeId}")
    fun fetchRouteDetail(@Path("routeId") routeId: String): Observable<RouteDetail>

    @GET("routes/{routeId}/arrivals")
    fun getRouteArrivals(
        @Path("routeId") routeId: Int,
        @Query("stop_id") stopId: Int?
    ): Observable<ArrivalsResponse>

    @GET("stops/{stopId}/arrivals")
    fun getStopArrivals(@Path("stopId") stopId: Int): Observable<ArrivalsResponse>

    /**
     * Announcements and service alerts of the comma-joined agency names.
     */
    @GET("inbox")
    fun getInbox(@Query("agencies") agencyNames: String): Observable<InboxResponse>

    /**
     * Both arguments are comma-joined ids.
     */
    @GET("vehicles/statuses")
    fun getVehicleStatuses(
        @Query("agencies") agencyIds: String,
        @Query("routes") routeIds: String
    ): Observable<VehicleStatusesResponse>
}
