/*
 * Turns settings events into new state, builds the rows shown for a state, and fetches the
 * signed-in user. Callers pass SetAuthToken and SetUser events through reduce and derive rows from
 * the result with buildSettingsItems. loadUser produces the Optional that can become the next
 * SetUser event. In every method an empty token is the signed-out case.
 */
package com.ixnonia.android.rider.dashboard.settings

import translocapi.IxnoniaApi
import com.ixnonia.android.rider.api.ixnonia.response.User
import com.ixnonia.android.rider.util.Optional
import app.di.FeatureScope
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import javax.inject.Inject

@FeatureScope
class SettingsInteractor @Inject constructor(
        private val api: IxnoniaApi
) {

    /**
     * Event fields are written onto state.copy(), not onto the passed state, and SetUser stores
     * event.user.valueOrNull(), so the user can become null.
     */
    fun reduce(event: SettingsEvent, state: SettingsState) = state.copy().apply {
        when (event) {
            is SettingsEvent.SetAuthToken -> token = event.token
            is SettingsEvent.SetUser -> user = event.user.valueOrNull()
        }
    }

    fun buildSettingsItems(state: SettingsState): List<SettingsItem> {
        val isLoggedIn = state.token.isNotEmpty()
        // Email wins over username, and with no user the account name is null; for example, a null
        // email and username "rider1" gives LogOut("rider1").
        val accountName = state.user?.let { it.email ?: it.username }
        val authItem = when {
            isLoggedIn -> SettingsItem.LogOut(accountName)
            else -> SettingsItem.LogInItem()
        }

        // The order is fixed and the auth row is always last: signed out gives six rows, and
        // signed in gives seven because a divider comes before LogOut.
        return buildList {
            add(SettingsItem.HelpItem())
            add(SettingsItem.SupportItem())
            add(SettingsItem.AccountItem())
            add(SettingsItem.PrivacyItem())
            add(SettingsItem.AboutItem())
            if (isLoggedIn) {
                add(SettingsItem.DividerItem)
            }
            add(authItem)
        }
    }

    /**
     * Emits one Optional and completes; with an empty token it never calls the API and emits an
     * empty Optional straight away.
     */
    fun loadUser(state: SettingsState): Observable<Optional<User>> =
            if (state.token.isNotEmpty()) {
                api.getUser(state.token)
                        .map(UserMapper)
                        .onErrorResumeNext(ErrorFallback)
            } else {
                Observable.just(Optional(null))
            }

    sealed class SettingsEvent {
        data class SetUser(val user: Optional<User>) : SettingsEvent()
        data class SetAuthToken(val token: String) : SettingsEvent()
    }

    private object UserMapper : Function<User, Optional<User>> {
        override fun apply(user: User) = Optional(user)
    }

    private object ErrorFallback : Function<Throwable, ObservableSource<out Optional<User>>> {
        override fun apply(throwable: Throwable): ObservableSource<out Optional<User>> =
                Observable.just(Optional<User>(null))
    }
}
