/*
 * Holds the settings screen state and turns it into view models. A one-item ReplaySubject is
 * seeded with a default SettingsState. observeState feeds token updates from TokenManager and
 * loaded users back into that subject through SettingsInteractor.reduce. state maps each stored
 * state to a SettingsViewModel. The state changes only while observeState's subscription is live.
 * performLogOut clears the session and the booked on-demand rides.
 */
package com.ixnonia.android.rider.dashboard.settings

import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.api.ixnonia.response.User
import com.ixnonia.android.rider.base.BaseModel
import com.ixnonia.android.rider.dashboard.settings.SettingsInteractor.SettingsEvent
import com.ixnonia.android.rider.dashboard.settings.SettingsInteractor.SettingsEvent.SetAuthToken
import com.ixnonia.android.rider.dashboard.settings.SettingsInteractor.SettingsEvent.SetUser
import com.ixnonia.android.rider.data.UrlAndColor
import com.ixnonia.android.rider.sources.OnDemandRidesRepository
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.Optional
import com.ixnonia.android.rider.util.TokenManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.subjects.ReplaySubject
import app.di.FeatureScope
import javax.inject.Inject

@FeatureScope
class SettingsModel @Inject constructor(
    private val transformer: SettingsInteractor,
    colorUtils: ColorResolver,
    private val authUtil: TokenManager,
    private val bookedOnDemandRidesSource: OnDemandRidesRepository
) : BaseModel() {

    val privacyPolicy = UrlAndColor(
        "https://rider-app.example/privacy-policy/",
        colorUtils.getColor(R.color.colorSwitcherBackground)
    )

    /**
     * Replays the latest state to each new subscriber, so a late subscriber to state renders the
     * current one.
     */
    private val stateSubject: ReplaySubject<SettingsState> = ReplaySubject.createWithSize(1)

    /**
     * Each subscriber maps states on its own, so buildSettingsItems runs once per subscriber for
     * every state.
     */
    val state: Observable<SettingsViewModel> = stateSubject.map(::toViewModel)

    init {
        // The seed gives withLatestFrom in observeState a state from the start; withLatestFrom
        // drops any event that arrives before its other source has emitted.
        stateSubject.onNext(SettingsState())
    }

    fun observeState(): Disposable {
        // Keyed by token, so a new state triggers a user load only when its token differs from the
        // previous state's.
        val stateChanges = stateSubject.distinctUntilChanged(SettingsKeyMapper)

        // switchMap drops a pending load once the token changes, so a user loaded for an old token
        // never reaches the reducer.
        val userChanges = stateChanges.switchMap(SettingsUserLoader(transformer))

        // Token and user updates are reduced into the latest state
        val stateControls: List<Observable<SettingsEvent>> = listOf(
            authUtil.tokenObservable.map(SettingsTokenMapper),
            userChanges.map(SettingsUserMapper)
        )

        // Each event is reduced against the latest stored state and the result is pushed back into
        // stateSubject, closing the loop. The new state reaches state subscribers and, if its
        // token changed, starts a fresh user load. Disposing the returned Disposable stops the
        // loop.
        return Observable.merge(stateControls)
            .withLatestFrom(stateSubject, SettingsCombiner(transformer))
            .subscribe(SettingsStateRelay(stateSubject))
    }

    fun performLogOut() {
        authUtil.clearSession()
        bookedOnDemandRidesSource.clearRides()
    }

    private fun toViewModel(state: SettingsState): SettingsViewModel {
        val items: List<SettingsItem> = transformer.buildSettingsItems(state)
        return SettingsViewModel(items)
    }

    private object SettingsKeyMapper : Function<SettingsState, String> {
        override fun apply(state: SettingsState): String {
            return state.token
        }
    }

    private object SettingsUserMapper : Function<Optional<User>, SetUser> {
        override fun apply(user: Optional<User>): SetUser {
            return SetUser(user)
        }
    }

    private object SettingsTokenMapper : Function<String, SetAuthToken> {
        override fun apply(token: String): SetAuthToken {
            return SetAuthToken(token)
        }
    }

    private class SettingsCombiner(
        private val transformer: SettingsInteractor
    ) : BiFunction<SettingsEvent, SettingsState, SettingsState> {

        override fun apply(event: SettingsEvent, lastState: SettingsState): SettingsState {
            return transformer.reduce(event, lastState)
        }
    }

    private class SettingsStateRelay(
        private val subject: ReplaySubject<SettingsState>
    ) : Consumer<SettingsState> {

        override fun accept(settingsState: SettingsState) {
            subject.onNext(settingsState)
        }
    }

    private class SettingsUserLoader(
        private val transformer: SettingsInteractor
    ) : Function<SettingsState, Observable<Optional<User>>> {

        override fun apply(lastState: SettingsState): Observable<Optional<User>> {
            return transformer.loadUser(lastState)
        }

    }
}
