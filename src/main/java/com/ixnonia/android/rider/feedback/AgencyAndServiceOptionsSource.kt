/*
 * Builds the option list for the agency-or-service picker from the latest enabled agencies and the
 * latest relevant on-demand services. Each emission has a header entry, then one entry per agency
 * plus one per service whose agency is enabled, sorted by name, and then a footer entry.
 */
package com.ixnonia.android.rider.feedback

import com.ixnonia.android.rider.data.Agency
import com.ixnonia.android.rider.sources.EnabledAgenciesSource
import com.ixnonia.android.rider.sources.OnDemandServicesSource
import com.ixnonia.android.rider.sources.OnDemandServicesSource.RelevantOnDemandService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Comparator
import javax.inject.Inject

class AgencyAndServiceOptionsSource @Inject constructor(
  selectedAgenciesSource: EnabledAgenciesSource,
  relevantOnDemandServicesSource: OnDemandServicesSource
) {

  val agencyAndServiceOptions: Observable<List<AgencyOrService>>

  init {
    // Both streams start with an empty list, so combineLatest emits at once and subscribers first
    // get only the header and footer instead of waiting for both sources to emit.
    agencyAndServiceOptions = Observable.combineLatest(
        selectedAgenciesSource.agencies.startWith(Observable.just(listOf())),
        relevantOnDemandServicesSource.relevantServices.startWith(Observable.just(listOf())),
        OptionsCombiner()
    )
  }

  private class OptionsCombiner :
      BiFunction<List<Agency>, List<RelevantOnDemandService>, List<AgencyOrService>> {

    override fun apply(
      t1: List<Agency>,
      t2: List<RelevantOnDemandService>
    ): List<AgencyOrService> = combine(t1, t2)

    private fun combine(
      agencies: List<Agency>,
      services: List<RelevantOnDemandService>
    ): List<AgencyOrService> {
      // Services are matched to agencies by name, and a service whose agency is not enabled is
      // dropped; with agencies [A] and services run by A and B, only A's service gets an option.
      val onDemandServiceOptions = services
          .mapNotNull { onDemandService ->
            val matchingAgency = agencies
                .find { it.name == onDemandService.details.agency.name }

            if (matchingAgency != null) {
              AgencyOrService.AgencyOption(
                  longName = onDemandService.details.agency.longName,
                  agencyId = matchingAgency.id,
                  serviceName = onDemandService.details.service.name
              )
            } else {
              null
            }
          }

      // Every agency also gets a plain option with no service name, so an agency that has services
      // appears once on its own and once for each service.
      val onlyAgencyOptions = agencies.map {
        AgencyOrService.AgencyOption(
            longName = it.longName,
            agencyId = it.id
        )
      }

      return listOf(AgencyOrService.HeaderOption()) +
          (onDemandServiceOptions + onlyAgencyOptions)
              .sortedWith(AgencyNameComparator()) +
          listOf(AgencyOrService.FooterOption())
    }

    // Orders by service name when present, otherwise by agency name, ignoring case.
    private class AgencyNameComparator : Comparator<AgencyOrService.AgencyOption> {
      override fun compare(
        o: AgencyOrService.AgencyOption,
        o1: AgencyOrService.AgencyOption
      ): Int {
        val o1Name = (o.serviceName ?: o.longName).lowercase()
        val o2Name = (o1.serviceName ?: o1.longName).lowercase()
        return compareValues(o1Name, o2Name)
      }
    }
  }
}
