/*
 * Keeps the detail screen's state for one agency and applies its toggle taps. Names from
 * AgencyNameSource are switched into AgencySource preference lookups, wrapped as
 * SetAgencyPreferences events, reduced against the newest state and pushed into a replay subject
 * exposed as state. Taps are paired with the newest state and, unless the agency is
 * AppBuildConfig.HOST_OVERRIDE, flip the matching setting in AgencySource, logging an analytics
 * event first when alerts are turned off. Nothing flows until bindEvents is called; disposing its
 * result stops both flows.
 */
package com.ixnonia.android.rider.agencypreferencedetail

import android.os.Bundle

import app.di.FeatureScope

import com.ixnonia.android.rider.AppBuildConfig
import com.ixnonia.android.rider.sources.AgencySource
import com.ixnonia.android.rider.util.AnalyticsEventLogger
import com.ixnonia.android.rider.util.AnalyticsEventLogger.AnalyticsEvent
import com.ixnonia.android.rider.util.AnalyticsEventLogger.AnalyticsParam
import com.ixnonia.android.rider.util.Optional
import com.ixnonia.android.rider.util.mapNonNull

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.ReplaySubject

import javax.inject.Inject

@FeatureScope
class AgencyPreferenceDetailViewModel2 @Inject internal constructor(
    private val agencyPreferenceDetailSource: AgencyNameSource,
    private val agencyPreferencesSource: AgencySource,
    private val scheduler: Scheduler,
    private val logger: AnalyticsEventLogger
) {
    /**
     * The seed is required: the reducer below reads stateSubject through withLatestFrom, so
     * without a first state no preference could ever be reduced and no state would ever be
     * emitted.
     */
    private val stateSubject: ReplaySubject<AgencyPreferenceDetailState> =
        ReplaySubject.create<AgencyPreferenceDetailState>().apply {
            onNext(AgencyPreferenceDetailState())
        }
    val state: Observable<AgencyPreferenceDetailState> = stateSubject

    sealed class AgencyPreferenceDetailEvent {
        data class SetAgencyPreferences(val agencyPreference: AgencySource.AgencyPreference)
            : AgencyPreferenceDetailEvent()
    }

    /**
     * The returned CompositeDisposable owns both subscriptions, so one dispose stops toggling and
     * loading together.
     */
    fun bindEvents(preferenceToggled: Observable<AgencyPreferenceItem>): Disposable = CompositeDisposable().apply {
        // switchMap drops the lookup for an earlier name once a new name arrives;
        // DetailStateMapper turns each Optional into its value or null for mapNonNull.
        val agencyPreferences = agencyPreferenceDetailSource.agencyNames
            .switchMap(agencyPreferencesSource::getAgencyPreference)
            .mapNonNull(DetailStateMapper)

        // Taps arriving before any preference is reduced still pair with the seeded empty state
        // and do nothing, since its agencyPreference is null.
        preferenceToggled
            .withLatestFrom(stateSubject, StateEventPairer)
            .subscribeOn(scheduler)
            .observeOn(scheduler)
            .doOnNext { (item, state) ->
                state.agencyPreference?.let { pref ->
                    if (pref.agency.name != AppBuildConfig.HOST_OVERRIDE) {
                        // Logged only when alerts are currently on, so only the on-to-off change
                        // is recorded: alertsEnabled = true logs the event, then the subscribe
                        // below stores false.
                        if (item.preferenceTypeValue == Keys.ALERTS && pref.alertsEnabled) {
                            Bundle().apply {
                                putString(AnalyticsParam.AGENCY_NAME.paramName, pref.agency.name)
                            }.let {
                                logger.logEvent(AnalyticsEvent.UNSUBSCRIBE_FROM_AGENCY_ALERTS, it)
                            }
                        }
                    }
                }
            }
            .subscribe { (item, state) ->
                state.agencyPreference?.let { preference ->
                    if (preference.agency.name != AppBuildConfig.HOST_OVERRIDE) {
                        val agencyName = preference.agency.name
                        // Each branch stores the negation of the stored value, e.g. isVisible =
                        // true stores false; other type values do nothing, and state changes only
                        // when agencyPreferences emits again.
                        when (item.preferenceTypeValue) {
                            Keys.VISIBILITY -> agencyPreferencesSource.setAgencyVisibility(
                                    agencyName,
                                    !preference.isVisible
                            )
                            Keys.ALERTS -> agencyPreferencesSource.setAgencyAlertsEnabled(
                                    agencyName,
                                    !preference.alertsEnabled
                            )
                        }
                    }
                }
            }
            .addTo(this)

        // Each reduced state is pushed back into stateSubject, feeding both state and the next
        // withLatestFrom.
        agencyPreferences
            .map(PreferenceToSetEvent)
            .withLatestFrom(stateSubject, ::reduce)
            .subscribe(StateEmitter(stateSubject))
            .addTo(this)
    }

    private object PreferenceToSetEvent : Function<AgencySource.AgencyPreference, AgencyPreferenceDetailEvent.SetAgencyPreferences> {
        override fun apply(
            pref: AgencySource.AgencyPreference
        ): AgencyPreferenceDetailEvent.SetAgencyPreferences {
            return AgencyPreferenceDetailEvent.SetAgencyPreferences(pref)
        }
    }

    private object StateEventPairer : BiFunction<
            AgencyPreferenceItem,
            AgencyPreferenceDetailState,
            Pair<AgencyPreferenceItem, AgencyPreferenceDetailState>> {
        override fun apply(
            t1: AgencyPreferenceItem,
            t2: AgencyPreferenceDetailState
        ): Pair<AgencyPreferenceItem, AgencyPreferenceDetailState> {
            return Pair(t1, t2)
        }
    }

    /**
     * Works on a shallow copy, so assigning the var never changes earlier states that stateSubject
     * replays.
     */
    fun reduce(
        event: AgencyPreferenceDetailEvent,
        oldState: AgencyPreferenceDetailState
    ): AgencyPreferenceDetailState = oldState.copy().apply {
        when (event) {
            is AgencyPreferenceDetailEvent.SetAgencyPreferences -> {
                agencyPreference = event.agencyPreference
            }
        }
    }

    private class StateEmitter(
        private val subject: ReplaySubject<AgencyPreferenceDetailState>
    ) : Consumer<AgencyPreferenceDetailState> {
        override fun accept(t: AgencyPreferenceDetailState) {
            subject.onNext(t)
        }
    }

    companion object {
        /**
         * Yields null for an empty Optional.
         */
        private val DetailStateMapper = { opt: Optional<AgencySource.AgencyPreference> ->
            opt.valueOrNull()
        }
    }
}
