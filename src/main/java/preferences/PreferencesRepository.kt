package preferences

import android.content.SharedPreferences
import com.ixnonia.android.rider.dashboard.DashboardView
import io.reactivex.rxjava3.core.Observable
import java.time.Instant
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The rider's app settings kept on the device: the dashboard tab to reopen, whether location
 * permission was asked for, the Me tab badge and when onboarding was completed.
 */
@Singleton
class PreferencesRepository @Inject constructor(private val prefs: SharedPreferences) {

    fun isInitialized(): Boolean = prefs.getBoolean(KEY_INITIALIZED, false)

    fun initialize() {
        prefs.edit().putBoolean(KEY_INITIALIZED, true).apply()
    }

    /** The menu id of the tab the dashboard starts from; selecting it clears the tab backstack. */
    fun getStartingTab(): Int = DashboardView.Tab.ROUTES.menuId

    /** The menu id of the last tab the rider was on, or null before any was saved. */
    fun getSavedTabKey(): Int? = if (prefs.contains(KEY_SAVED_TAB)) prefs.getInt(KEY_SAVED_TAB, 0) else null

    fun saveTabKey(menuId: Int) {
        prefs.edit().putInt(KEY_SAVED_TAB, menuId).apply()
    }

    fun hasRequestedLocationPermission(): Boolean = prefs.getBoolean(KEY_REQUESTED_LOCATION, false)

    fun setHasRequestedLocationPermission(requested: Boolean) {
        prefs.edit().putBoolean(KEY_REQUESTED_LOCATION, requested).apply()
    }

    /** The stored badge flag, then each change of it. */
    fun observeShowMeTabBadge(): Observable<Boolean> = Observable.create { emitter ->
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == KEY_SHOW_ME_TAB_BADGE) emitter.onNext(prefs.getBoolean(KEY_SHOW_ME_TAB_BADGE, false))
        }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        emitter.setCancellable { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
        emitter.onNext(prefs.getBoolean(KEY_SHOW_ME_TAB_BADGE, false))
    }

    fun setShowMeTabBadge(show: Boolean) {
        prefs.edit().putBoolean(KEY_SHOW_ME_TAB_BADGE, show).apply()
    }

    /** When the rider completed onboarding, or null before that. */
    var onboardingCompletedAt: Instant?
        get() = if (prefs.contains(KEY_ONBOARDING_COMPLETED_AT)) Instant.ofEpochMilli(prefs.getLong(KEY_ONBOARDING_COMPLETED_AT, 0)) else null
        set(value) {
            value?.let { prefs.edit().putLong(KEY_ONBOARDING_COMPLETED_AT, it.toEpochMilli()).apply() }
                ?: prefs.edit().remove(KEY_ONBOARDING_COMPLETED_AT).apply()
        }

    /** A rider who has not completed onboarding yet. */
    fun isNewUser(): Boolean = onboardingCompletedAt == null

    /** The buy-pass dialog's "don't show again" box (StopAlertDialogHelper.showTokenTransit). */
    var tokenTransitTracking: Boolean
        get() = prefs.getBoolean(KEY_TOKEN_TRANSIT_DONT_SHOW, false)
        set(value) = prefs.edit().putBoolean(KEY_TOKEN_TRANSIT_DONT_SHOW, value).apply()

    fun isDontShowAgainChecked(): Boolean = tokenTransitTracking

    private companion object {
        const val KEY_INITIALIZED = "preferences_initialized"
        const val KEY_SAVED_TAB = "dashboard_saved_tab"
        const val KEY_REQUESTED_LOCATION = "requested_location_permission"
        const val KEY_SHOW_ME_TAB_BADGE = "show_me_tab_badge"
        const val KEY_ONBOARDING_COMPLETED_AT = "onboarding_completed_at"
        const val KEY_TOKEN_TRANSIT_DONT_SHOW = "token_transit_dont_show_again"
    }
}
