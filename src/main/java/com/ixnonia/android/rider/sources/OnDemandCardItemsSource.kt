/*
 * Builds the ordered list of on-demand service cards, re-emitting when the relevant services,
 * their regions, the agency addresses or the user's permitted location change. Each relevant
 * service becomes a stream of center points. The center is built from the service's own agency
 * addresses plus its region bounds, looked up through the regions and address caches. These
 * per-service streams are combined into one list. That list is then paired with the latest
 * location, sorted by distance and recent use, and mapped to card items.
 */
package com.ixnonia.android.rider.sources

import com.google.android.gms.maps.model.LatLng
import com.ixnonia.android.rider.api.ixnonia.response.AgencyAddress
import com.ixnonia.android.rider.dashboard.ondemand.OnDemandServiceCardItem
import com.ixnonia.android.rider.data.RegionsAndBounds
import com.ixnonia.android.rider.rideconfig.RegionsState
import com.ixnonia.android.rider.sources.OnDemandServicesSource.RelevancyReason
import com.ixnonia.android.rider.sources.OnDemandServicesSource.RelevantOnDemandService
import com.ixnonia.android.rider.util.DistanceCalculator
import com.ixnonia.android.rider.util.MapBoundsCalculator
import com.ixnonia.android.rider.util.isNotEmptyBounds
import com.ixnonia.android.rider.util.mapNonNull
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import javax.inject.Inject
import javax.inject.Singleton
import location.UserLocation

/**
 * Provides an [Observable] that emits a list of on-demand service card items that should be displayed to the user,
 * according to recency and proximity to the user.
 */
@Singleton
class OnDemandCardItemsSource @Inject constructor(
  relevantOnDemandServicesSource: OnDemandServicesSource,
  regionsAndBoundsSource: RegionsCache,
  agencyAddressesSource: AgencyAddressCache,
  currentLocationSource: CurrentLocationSource,
  distanceUtil: DistanceCalculator,
  latLngBoundsUtil: MapBoundsCalculator
) {

  /**
   * The switchMap drops the inner streams of earlier service lists when a new list arrives.
   * combineLatest waits for a permitted location and re-emits on every location change.
   */
  val cardItems: Observable<List<OnDemandServiceCardItem>> =
    Observable.combineLatest(
      relevantOnDemandServicesSource.relevantServices
        .switchMap(
          ServiceListToCenters(regionsAndBoundsSource, agencyAddressesSource, latLngBoundsUtil)
        ),
      currentLocationSource.permittedLocations,
      CombineServicesWithLocation(distanceUtil)
    )

  /** Yup, just a fancy little Pair / Tuple2 type */
  data class ServiceWithCenterLatLng(val service: RelevantOnDemandService, val centerPoint: LatLng)

  /**
   * Turns one list of relevant services into a stream of that list's services paired with their
   * current centers, one stream per service list emission.
   */
  private class ServiceListToCenters(
    private val regionsCache: RegionsCache,
    private val agencyAddressCache: AgencyAddressCache,
    private val mapBoundsCalculator: MapBoundsCalculator
  ) : Function<List<RelevantOnDemandService>, Observable<List<ServiceWithCenterLatLng>>> {
    override fun apply(services: List<RelevantOnDemandService>) = services.toCenterObservable()

    private fun List<RelevantOnDemandService>.toCenterObservable(): Observable<List<ServiceWithCenterLatLng>> {
      // RxJava's combineLatest over no sources completes without emitting, so an empty list must
      // be emitted here directly or the cards would never update to an empty list.
      if (isEmpty()) return Observable.just(emptyList())

      // Emits only after every service's stream has emitted at least once, then again whenever any
      // one of them changes. Elements keep the input list's order.
      return Observable.combineLatest(
        this.map { service ->
          regionsCache.getRegionUpdates(service.details.agency.name, service.details.service.serviceId)
            .mapNonNull { it.extractBounds() }
            .switchMap(BoundsToServiceCenters(agencyAddressCache, service, mapBoundsCalculator))
        }
      ) { servicesWithCenterLatLng -> servicesWithCenterLatLng.toServiceList() }
    }

    // Gives null for every state other than Success.
    private fun RegionsState.extractBounds(): RegionsAndBounds? =
      (this as? RegionsState.Success)?.regionsAndBounds

    // Maps each region update of one service to a stream of that service's center, recomputed from
    // the agency's addresses.
    private class BoundsToServiceCenters(
      private val agencyAddressCache: AgencyAddressCache,
      private val service: RelevantOnDemandService,
      private val mapBoundsCalculator: MapBoundsCalculator
    ) : Function<RegionsAndBounds, Observable<ServiceWithCenterLatLng>> {
      override fun apply(regionsAndBounds: RegionsAndBounds) = regionsAndBounds.toServiceCenters()

      /**
       * Every region update reads the agency's addresses again, and the switchMap drops the
       * earlier read.
       */
      private fun RegionsAndBounds.toServiceCenters() =
        agencyAddressCache.getAddresses(service.details.agency.name)
          .map(ServiceCenterMapper(this, mapBoundsCalculator, service))

      /**
       * Computes one service's center from one set of region bounds and each emitted array of
       * agency addresses.
       */
      private class ServiceCenterMapper(
        private val regionsAndBounds: RegionsAndBounds,
        private val mapBoundsCalculator: MapBoundsCalculator,
        private val service: RelevantOnDemandService
      ) : Function<Array<AgencyAddress>, ServiceWithCenterLatLng> {
        override fun apply(agencyAddresses: Array<AgencyAddress>) = agencyAddresses.toServiceWithCenter()

        private fun Array<AgencyAddress>.toServiceWithCenter(): ServiceWithCenterLatLng {
          // Only the agency addresses that belong to this service count towards its center.
          val locations = filter { address ->
            service.details.service.addresses.any { it.addressId == address.addressId }
          }.map { it.position.latLng }.toMutableList()

          // Non-empty region bounds also contribute their corners to the center.
          if (regionsAndBounds.bounds.isNotEmptyBounds()) {
            // Adding both corners makes the bounds built below cover the whole region as well as
            // the addresses.
            locations.add(regionsAndBounds.bounds.southwest)
            locations.add(regionsAndBounds.bounds.northeast)
          }

          // The center comes from the bounds the calculator builds over the collected points, not
          // from their average. For example, points at latitudes 0, 0 and 10 give a bounds center
          // near latitude 5 rather than 3.3.
          val centerOfLocationBounds = mapBoundsCalculator.boundsOfPoints(locations).center

          return ServiceWithCenterLatLng(service, centerOfLocationBounds)
        }
      }
    }

    /** Casts the values combined by ReactiveX back to [ServiceWithCenterLatLng] objects */
    private fun Array<Any>.toServiceList() = map { it as ServiceWithCenterLatLng }
  }

  /**
   * Pairs the latest centers with the user's location and produces the sorted card items.
   */
  private class CombineServicesWithLocation(
    private val distanceCalculator: DistanceCalculator
  ) : BiFunction<List<ServiceWithCenterLatLng>, UserLocation, List<OnDemandServiceCardItem>> {
    override fun apply(servicesWithCenterPoints: List<ServiceWithCenterLatLng>, currentLocation: UserLocation) =
      combine(servicesWithCenterPoints, currentLocation)

    /**
     * sortedWith is a stable sort, so the second pass keeps the distance order inside each group.
     * For A (5 km, recently used), B (1 km) and C (2 km, recently used), the distance pass gives
     * B, C, A. The recency pass then gives C, A, B.
     */
    private fun combine(
      servicesWithCenterPoints: List<ServiceWithCenterLatLng>,
      currentLocation: UserLocation
    ) =
      servicesWithCenterPoints
        .sortedWith(DistanceComparator(distanceCalculator, currentLocation))
        .sortedWith(RecentlyUsedComparator())
        .map { (service) ->
          OnDemandServiceCardItem(
            service.details,
            service.relevancyReason.resId
          )
        }

    private class DistanceComparator(
      private val distanceCalculator: DistanceCalculator,
      private val userLocation: UserLocation
    ) : Comparator<ServiceWithCenterLatLng> {
      /**
       * Ascending by straight distance from the user to each service's center, so the nearest
       * service comes first.
       */
      override fun compare(first: ServiceWithCenterLatLng, second: ServiceWithCenterLatLng) =
        compareValues(
          distanceCalculator.distanceMeters(userLocation.latLng, first.centerPoint),
          distanceCalculator.distanceMeters(userLocation.latLng, second.centerPoint)
        )
    }

    private class RecentlyUsedComparator : Comparator<ServiceWithCenterLatLng> {
      /**
       * Booleans order false before true, so swapping the arguments puts recently used services
       * ahead of all others.
       */
      override fun compare(first: ServiceWithCenterLatLng, second: ServiceWithCenterLatLng) =
        compareValues(
          second.service.relevancyReason == RelevancyReason.RECENTLY_USED,
          first.service.relevancyReason == RelevancyReason.RECENTLY_USED
        )
    }
  }
}
