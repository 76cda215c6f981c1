/*
 * Keeps a local database of transit agencies and turns it into per-agency preferences that depend
 * on where the user is. On construction it fetches agencies from the API once, keeps only the
 * names in the build's split list when one is set, and writes them through the DAO. The DAO stream
 * is then combined with permitted user locations, so a new emission from either side rebuilds the
 * list. Only agencies tagged with an on-demand or realtime product are kept. The write methods
 * change visibility or alert state in the DAO, and the streams rebuild when the DAO emits again.
 */
package com.ixnonia.android.rider.sources

import com.ixnonia.android.rider.AppBuildConfig
import com.ixnonia.android.rider.api.ixnonia.response.AgencyResponse
import com.ixnonia.android.rider.data.Agency
import com.ixnonia.android.rider.data.Bounds
import com.ixnonia.android.rider.room.dao.AgencyPreferencesDao
import com.ixnonia.android.rider.room.entities.AgencyAlertsState
import com.ixnonia.android.rider.room.entities.AgencyPreference as AgencyPreferenceDb
import com.ixnonia.android.rider.util.DistanceCalculator
import com.ixnonia.android.rider.util.Optional
import com.ixnonia.android.rider.util.observableReplayRefCount
import com.ixnonia.android.rider.util.toLatLngBounds
import hermes.HermesApi
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import javax.inject.Inject
import javax.inject.Singleton
import location.UserLocation
import logging.Logger

/**
 * Singleton scope means the startup fetch runs, and the shared preference stream is built, once
 * per injection graph.
 */
@Singleton
class AgencySource @Inject constructor(
    private val api: HermesApi,
    private val scheduler: Scheduler,
    private val currentLocationSource: CurrentLocationSource,
    private val agencyPreferencesDao: AgencyPreferencesDao,
    private val distanceUtil: DistanceCalculator
) {

    /**
     * Preference as handed to callers: the stored state with the default-agency rule, nearness and
     * distance already applied.
     */
    data class AgencyPreference(
        val agency: Agency,
        val isNearby: Boolean,
        val isVisible: Boolean,
        val alertsEnabled: Boolean,
        val distanceInMiles: Double
    )

    companion object {
        /**
         * Matched against each agency's products list; the on-demand tag is checked first, so an
         * agency tagged with both is handled as on-demand.
         */
        const val REALTIME = "realtime"
        private const val ONDEMAND = "ondemand"
    }

    val agencyPreferences: Observable<List<AgencyPreference>>

    /**
     * The fetch runs on the scheduler, so its result reaches subscribers only through the DAO
     * stream below, not directly.
     */
    init {
        refreshAgencies()
        // combineLatest emits nothing until the DAO and the location source have each emitted
        // once; after that, either one triggers a rebuild. An error is replaced by a single empty
        // list, which then ends the stream, and distinctUntilChanged uses data class equality to
        // drop rebuilt lists that did not change.
        agencyPreferences = Observable.combineLatest(
            agencyPreferencesDao
                .loadAll()
                .distinctUntilChanged(),
            currentLocationSource
                .permittedLocations,
            BiFunction { agencyPreferencesFromDb: List<AgencyPreferenceDb>,
                         currentLocation: UserLocation ->
                buildAgencyPreferences(agencyPreferencesFromDb, currentLocation)
            }
        )
            .subscribeOn(scheduler)
            .onErrorResumeNext(EmptyAgenciesRecovery)
            .distinctUntilChanged()
            .observableReplayRefCount()
    }

    /**
     * mapNotNull drops agencies whose products are null or contain neither tag.
     */
    private fun buildAgencyPreferences(
        agencyPreferencesFromDb: List<AgencyPreferenceDb>,
        currentLocation: UserLocation
    ): List<AgencyPreference> =
        agencyPreferencesFromDb.mapNotNull { agencyPreference ->

            //only process types which have what we use
            when {
                // On-demand agencies are nearby when the centre of their bounds is within 75 000 m
                // of the user. For example, a centre 50 km away gives nearby, and one 80 km away
                // does not.
                agencyPreference.products?.contains(ONDEMAND) == true -> {

                    val agency = agencyPreference.toAgency()
                    val agencyBounds = agency.bounds?.let(::toLatLngBounds)
                    val agencyCenter = agencyBounds?.center
                    val distanceMeters = distanceUtil.distanceMeters(agencyCenter, currentLocation.latLng)
                    val nearby = distanceMeters <= 75000.0
                    val distanceInMiles = distanceUtil.metersToMiles(distanceMeters)
                    // The default agency is always visible and always has alerts enabled, whatever
                    // is stored for it.
                    val isDefaultAgency = agencyPreference.agencyName == AppBuildConfig.DEFAULT_AGENCY_NAME

                    // Alerts are on when stored as ON, or when stored as DEFAULT and the agency is
                    // nearby; stored OFF gives false unless this is the default agency.
                    AgencyPreference(
                        agency = agency,
                        isNearby = nearby,
                        isVisible = agencyPreference.isVisible || isDefaultAgency,
                        alertsEnabled = agencyPreference.showAlerts.isOn || isDefaultAgency || (
                                agencyPreference.showAlerts.isDefault && nearby),
                        distanceInMiles = distanceInMiles
                    )
                }

                // Realtime agencies use a different nearness test: their bounds must overlap a 75
                // 000 m box around the user. This means a large agency whose centre is far away
                // can still count as nearby, and an agency without bounds is never nearby.
                agencyPreference.products?.contains(REALTIME) == true -> {
                    val transitBounds = distanceUtil.boundsAround(
                        currentLocation.latLng,
                        75000.0
                    )
                    val agency = agencyPreference.toAgency()
                    val distanceInMiles = distanceUtil.distanceMiles(
                        agency.bounds?.let(::toLatLngBounds)?.center,
                        currentLocation.latLng
                    )
                    val nearby = agency.bounds?.doesIntersect(transitBounds) ?: false
                    val isDefaultAgency = agencyPreference.agencyName == AppBuildConfig.DEFAULT_AGENCY_NAME
                    AgencyPreference(
                        agency = agency,
                        isNearby = nearby,
                        isVisible = agencyPreference.isVisible || isDefaultAgency,
                        alertsEnabled = agencyPreference.showAlerts.isOn || isDefaultAgency || (
                                agencyPreference.showAlerts.isDefault && nearby),
                        distanceInMiles = distanceInMiles
                    )
                }

                else -> null
            }
        }

    /**
     * Fields that the database row does not hold are passed as null; stored bounds are wrapped in
     * Bounds when present.
     */
    private fun AgencyPreferenceDb.toAgency(): Agency =
        Agency(
            id,
            agencyName,
            agencyLongName,
            null,
            null,
            null,
            null,
            realtimeAgencyId,
            bounds?.let { Bounds(it) },
            products,
            null,
            isPublic
        )

    /**
     * Uses the same builder as the full list, so the same nearness and alert rules apply. The
     * Optional is empty when the agency has neither product tag, and on any error. Each call
     * builds a new, unshared stream without subscribeOn.
     */
    fun getAgencyPreference(agencyName: String): Observable<Optional<AgencyPreference>> {
        return Observable.combineLatest(
            agencyPreferencesDao
                .getAgencyPreference(agencyName)
                .distinctUntilChanged(),
            currentLocationSource
                .permittedLocations,
            BiFunction { agencyPreferenceFromDb: AgencyPreferenceDb, currentLocation: UserLocation ->
                Optional(
                    buildAgencyPreferences(listOf(agencyPreferenceFromDb), currentLocation).firstOrNull()
                )
            }
        ).onErrorResumeNext(AgencyPreferenceRecovery)
    }

    /**
     * Only ON or OFF can be written here. Once set, the DEFAULT-plus-nearby rule no longer applies
     * to that agency.
     */
    fun setAgencyAlertsEnabled(agencyName: String, alertsEnabled: Boolean) {
        val isAlertsOn = if (alertsEnabled) AgencyAlertsState.ON else AgencyAlertsState.OFF
        agencyPreferencesDao.setAgencyAlertsState(agencyName = agencyName, alertsState = isAlertsOn)
    }

    fun setAgencyVisibility(agencyName: String, visible: Boolean) {
        agencyPreferencesDao.setAgencyVisibility(agencyName, visible)
    }

    /**
     * Runs once per instance from init. Failures are only logged, so the DAO keeps whatever rows
     * it already held.
     */
    private fun refreshAgencies() {
        api.fetchAgencies()
            .subscribeOn(scheduler)
            .observeOn(scheduler)
            .map(AgencyNameFilter)
            .subscribe(
                { agencies -> saveAgencies(agencies) },
                AgencyUpdateErrorLogger
            )
    }

    /**
     * Every row is written as visible with alert state DEFAULT, together with the API's bounds,
     * products and realtime id.
     */
    private fun saveAgencies(agencies: List<AgencyResponse>) {
        val agencyDbs = agencies.map { agency: AgencyResponse ->
            AgencyPreferenceDb(
                id = agency.id,
                agencyName = agency.name,
                agencyLongName = agency.longName,
                isVisible = true,
                showAlerts = AgencyAlertsState.DEFAULT,
                isPublic = agency.isPublic,
                latitude = agency.position.latitude,
                longitude = agency.position.longitude,
                bounds = agency.boundingBox,
                products = agency.products,
                realtimeAgencyId = agency.realtimeAgencyId
            )
        }
        agencyPreferencesDao.updateAllAgencies(agencyDbs)
    }

    private object EmptyAgenciesRecovery : Function<Throwable, ObservableSource<out List<AgencyPreference>>> {
        override fun apply(throwable: Throwable): ObservableSource<out List<AgencyPreference>> =
            Observable.just(emptyList())
    }

    private object AgencyPreferenceRecovery : Function<Throwable, ObservableSource<out Optional<AgencyPreference>>> {
        override fun apply(throwable: Throwable): ObservableSource<Optional<AgencyPreference>> =
            Observable.just(Optional())
    }

    /**
     * With SPLITS null or empty every agency passes; otherwise only agencies whose name appears in
     * SPLITS are kept.
     */
    private object AgencyNameFilter : Function<List<AgencyResponse>, List<AgencyResponse>> {
        override fun apply(agencies: List<AgencyResponse>): List<AgencyResponse> {
            val builtInSplits = AppBuildConfig.SPLITS
            return if (!builtInSplits.isNullOrEmpty()) {
                agencies.filter { it.name in builtInSplits }
            } else {
                agencies
            }
        }
    }

    private object AgencyUpdateErrorLogger : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Logger.error("Error updating agencies", error)
        }
    }
}
