/*
 * Maps a DashboardState to the values the dashboard screen shows: the location-permission card's
 * title, description, icon, button text and visibility, the profile tab badge and label, and the
 * on-demand tab strings. It also holds the reducer. reduce copies the state and applies one
 * DashboardAction, and DashboardEvent subtypes go through reduceBackstack to push, pop or clear
 * the tab list. resolveSelectedTab reads that list to pick the current tab and saves the latest
 * non-SETTINGS tab's menuId in PreferencesRepository, so the selection can be restored when the
 * backstack is empty. For DENIED, results also depend on the saved request flag and the rationale
 * checks, which are read at each call.
 */
package com.ixnonia.android.rider.dashboard

import android.Manifest
import android.view.View
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.sources.LocationAvailabilitySource.LocationPermissionState
import com.ixnonia.android.rider.util.ActivityPermissionHelper
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.LocalizedFormatter
import javax.inject.Inject
import preferences.PreferencesRepository

/**
 * Holds no state beyond the injected helpers. Any getter that handles DENIED can give different
 * results for the same DashboardState, because it queries preferences and permission rationale on
 * every call.
 */
class DashboardStateMapper @Inject constructor(
    private val colorUtils: ColorResolver,
    private val stringFormatUtils: LocalizedFormatter,
    private val preferencesRepository: PreferencesRepository,
    private val activityCompatWrapper: ActivityPermissionHelper,
) {

    // region Location Permission
    fun hasLocationPermission(state: DashboardState): Boolean = with(state) {
        // Only the two granted states count; DENIED and LOCATION_OFF both give false.
        locationPermissionState == LocationPermissionState.GRANTED_FINE ||
            locationPermissionState == LocationPermissionState.GRANTED_COARSE
    }

    /**
     * Picks the effect for the card's button. Example: DENIED on first launch (no earlier request)
     * gives REQUEST_PERMISSION. DENIED after a request, with no rationale for either permission,
     * gives OPEN_PERMISSIONS. DENIED while either rationale is due asks again.
     */
    fun getPermissionAction(state: DashboardState):
        DashboardViewModel.DashboardEffect {
        with(state) {
            return when (locationPermissionState) {
                LocationPermissionState.DENIED -> when {
                    // Denied after an earlier request, with no rationale due for fine or coarse (the
                    // rider refused both for good), sends the user to the permissions screen
                    // instead of requesting again. Keep this condition in step with
                    // getPermissionImageResId so the icon matches the action.
                    preferencesRepository.hasRequestedLocationPermission() &&
                            !(
                                activityCompatWrapper.shouldShowRequestPermissionRationale(
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                ) ||
                                    activityCompatWrapper.shouldShowRequestPermissionRationale(
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                    )
                                ) -> {
                        DashboardViewModel.DashboardEffect.OPEN_PERMISSIONS
                    }
                    else -> DashboardViewModel.DashboardEffect.REQUEST_PERMISSION
                }
                // Granted states map to REQUEST_PERMISSION, but getLocationCardVisibility returns
                // GONE for them.
                LocationPermissionState.GRANTED_FINE, LocationPermissionState.GRANTED_COARSE ->
                    DashboardViewModel.DashboardEffect.REQUEST_PERMISSION
                // LOCATION_OFF gives OPEN_SETTINGS whatever the request history or rationale
                // state.
                LocationPermissionState.LOCATION_OFF ->
                    DashboardViewModel.DashboardEffect.OPEN_SETTINGS
            }
        }
    }

    /**
     * The when is an exhaustive expression over the enum, so a new LocationPermissionState
     * constant will not compile until it is handled here and in the sibling getters.
     */
    fun getPermissionActionTextResId(state: DashboardState): Int {
        with(state) {
            return when (locationPermissionState) {
                LocationPermissionState.DENIED,
                LocationPermissionState.GRANTED_FINE,
                LocationPermissionState.GRANTED_COARSE,
                -> R.string.location_permission_required_action

                LocationPermissionState.LOCATION_OFF -> R.string.permission_for_reminders_action
            }
        }
    }

    fun getPermissionDescription(state: DashboardState): String {
        with(state) {
            return when (locationPermissionState) {
                LocationPermissionState.DENIED,
                LocationPermissionState.GRANTED_FINE,
                LocationPermissionState.GRANTED_COARSE,
                -> stringFormatUtils.getResourceString(R.string.location_permission_required)

                // The turned-off text takes the app name as its format argument.
                LocationPermissionState.LOCATION_OFF -> stringFormatUtils.getFormattedString(
                    R.string.location_permission_turned_off,
                    stringFormatUtils.getResourceString(R.string.app_name),
                )
            }
        }
    }

    /**
     * The DENIED test repeats the one in getPermissionAction. The disabled icon appears exactly
     * when the button would open the permissions screen, and the enabled icon appears when it
     * would request again.
     */
    fun getPermissionImageResId(state: DashboardState): Int {
        with(state) {
            return when (locationPermissionState) {
                LocationPermissionState.LOCATION_OFF -> R.drawable.ic_location_disabled
                LocationPermissionState.DENIED -> when {
                    preferencesRepository.hasRequestedLocationPermission() &&
                            !(
                                activityCompatWrapper.shouldShowRequestPermissionRationale(
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                ) ||
                                    activityCompatWrapper.shouldShowRequestPermissionRationale(
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                    )
                                ) -> R.drawable.ic_location_disabled
                    else -> R.drawable.ic_location_enabled
                }
                LocationPermissionState.GRANTED_FINE, LocationPermissionState.GRANTED_COARSE ->
                    R.drawable.ic_location_enabled
            }
        }
    }

    /**
     * Permission states show a title formatted with the app name; LOCATION_OFF uses a fixed string
     * with no argument.
     */
    fun getPermissionTitle(state: DashboardState): String {
        with(state) {
            return when (locationPermissionState) {
                LocationPermissionState.DENIED,
                LocationPermissionState.GRANTED_FINE,
                LocationPermissionState.GRANTED_COARSE,
                ->
                    stringFormatUtils.getFormattedString(
                        R.string.get_service_from_title,
                        stringFormatUtils.getResourceString(R.string.app_name),
                    )
                LocationPermissionState.LOCATION_OFF ->
                    stringFormatUtils.getResourceString(R.string.location_turned_off)
            }
        }
    }

    /**
     * The card shows only while location is unusable (DENIED or LOCATION_OFF). GONE also removes
     * it from layout rather than just hiding it.
     */
    fun getLocationCardVisibility(state: DashboardState): Int {
        with(state) {
            return when (locationPermissionState) {
                LocationPermissionState.DENIED,
                LocationPermissionState.LOCATION_OFF,
                -> View.VISIBLE
                LocationPermissionState.GRANTED_FINE, LocationPermissionState.GRANTED_COARSE ->
                    View.GONE
            }
        }
    }
    // endregion

    // region Profile tab Updates
    fun getMeTabBadgeColor(): Int = colorUtils.getAccentColor()

    /**
     * Reads the same showMeTabBadge flag as getMeTabLabel, so the badge and the spoken label stay
     * in step.
     */
    fun getMeTabBadgeVisibility(state: DashboardState): Int {
        with(state) {
            return if (showMeTabBadge) View.VISIBLE else View.GONE
        }
    }

    /**
     * When alert action card is showing, expose description to user with a11y.
     */
    fun getMeTabLabel(state: DashboardState): String = with(state) {
        val tabLabel = stringFormatUtils.getResourceString(
            when (showMeTabBadge) {
                false -> R.string.my_ixnonia_tab
                else -> R.string.my_ixnonia_with_alert_tab
            },
        )

        return@with tabLabel
    }
    // endregion

    // region ODA tab Updates
    fun getOnDemandTabTitle(): String {
        // The literal "OnDemand" is passed as the format argument, not read from resources.
        return stringFormatUtils.getFormattedString(
            R.string.on_demand_tab_title,
            "OnDemand",
        )
    }

    /**
     * Uses the same "OnDemand" argument as the title so both strings name the tab alike.
     */
    fun getOnDemandTabContentDescription(): String {
        return stringFormatUtils.getFormattedString(
            R.string.on_demand_tab_content_description,
            "OnDemand",
        )
    }
    // endregion

    // region Backstack reducer

    /**
     * This is the reducer for the backstack state. A series of events will mutate
     * the backstack appropriately.
     */
    fun reduceBackstack(event: DashboardEvent, state: DashboardState): List<DashboardView.Tab> =
        with(state) {
            // Push skips only a repeat of the top tab. [ROUTES] plus ROUTES stays [ROUTES], while
            // [ROUTES, SETTINGS] plus ROUTES becomes [ROUTES, SETTINGS, ROUTES]. Pop on an empty
            // list gives an empty list rather than throwing.
            when (event) {
                is DashboardEvent.AddTabEvent -> when (backstack.lastOrNull()) {
                    // Returns the existing list unchanged when the tab is already on top.
                    event.tab -> backstack
                    else -> backstack.plus(event.tab)
                }
                is DashboardEvent.PopTabEvent -> backstack.dropLast(1)
                is DashboardEvent.ClearBackstackEvent -> emptyList()
            }
        }

    // endregion

    // region Actions/Events Reducers
    fun reduce(
        event: DashboardAction,
        state: DashboardState,
    ): DashboardState {
        // copy() is shallow, but the input state is left alone because each branch assigns a new
        // value: plus and dropLast return new lists rather than changing backstack in place.
        val nextState = state.copy()
        // DashboardEvent extends DashboardAction, so this branch catches every event before the
        // action branches; each action changes exactly one field.
        when (event) {
            is DashboardEvent -> nextState.backstack = reduceBackstack(event, state)
            is DashboardAction.SetLocationPermissionStateAction -> {
                nextState.locationPermissionState = event.state
            }
            is DashboardAction.SetBackstackAction -> nextState.backstack = event.backstack
            is DashboardAction.SetShowMeTabBadgeAction -> nextState.showMeTabBadge = event.show
        }

        return nextState
    }

    /**
     * Inputs to reduce. The data subclasses compare by their fields, and each overrides toString
     * to print a short name.
     */
    sealed class DashboardAction {

        // region Dashboard Actions
        data class SetLocationPermissionStateAction(
            val state: LocationPermissionState,
        ) : DashboardAction() {
            override fun toString(): String = "SetLocationPermissionState(state=$state)"
        }

        data class SetBackstackAction(
            val backstack: List<DashboardView.Tab>,
        ) : DashboardAction() {
            override fun toString(): String = "SetBackstack(backstack=$backstack)"
        }

        data class SetShowMeTabBadgeAction(
            val show: Boolean,
        ) : DashboardAction() {
            override fun toString(): String = "SetShowMeTabBadge(show=$show)"
        }
        // endregion
    }

    // region Dashboard Events
    sealed class DashboardEvent : DashboardAction() {

        /**
         * Equality by tab lets two pushes of the same tab compare equal.
         */
        data class AddTabEvent(val tab: DashboardView.Tab) : DashboardEvent() {
            override fun toString(): String = "Add(tab=$tab)"
        }

        /**
         * Has no fields, so every instance is equal to every other, and hashCode is the same for
         * all to stay consistent with equals.
         */
        class PopTabEvent : DashboardEvent() {
            override fun equals(other: Any?): Boolean = other is PopTabEvent

            override fun hashCode(): Int = PopTabEvent::class.java.hashCode()
        }

        /**
         * Same equality scheme as PopTabEvent: all instances are equal and share one hash.
         */
        class ClearBackstackEvent : DashboardEvent() {
            override fun equals(other: Any?): Boolean = other is ClearBackstackEvent

            override fun hashCode(): Int = ClearBackstackEvent::class.java.hashCode()
        }
    }
    // endregion
    // endregion

    // region Selected Tab
    fun getSelectedTab(state: DashboardState): DashboardView.Tab = with(state) {
        // Not read-only: resolving the tab may write the saved tab key to preferences.
        return resolveSelectedTab(backstack)
    }

    /**
     * Selects the current tab based on the backstack. Since the backstack is the single source of truth
     * for the tabs, the currently selected tab is identified by the key field of the DashboardView.Tab enum,
     * represented by the key Int.
     *
     * We keep that Int in the preferences repository,
     * so whenever we recreate, we can populate selectedTab with that value.
     *
     * The lastMatchingTab is the most recent tab that is not the SETTINGS tab; when it is not null,
     * its key is saved to the preferences repository.
     *
     * The selected Tab will then be returned, defaulting to ROUTES tab
     * when no DashboardView.Tab matches the key.
     */
    fun resolveSelectedTab(backstack: List<DashboardView.Tab>): DashboardView.Tab {
        // The saved key is the fallback when the backstack is empty; it may be null.
        var key = preferencesRepository.getSavedTabKey()

        if (backstack.isNotEmpty()) {
            // The top of the stack sets the key even when it is SETTINGS, while the saved key
            // below skips SETTINGS. Example: [ROUTES, SETTINGS] returns SETTINGS but saves ROUTES'
            // menuId, so a later empty backstack restores ROUTES.
            key = backstack.reversed().firstOrNull()?.menuId ?: key

            val lastMatchingTab = backstack.reversed()
                .firstOrNull() {
                    it != DashboardView.Tab.SETTINGS
                }

            // A backstack holding only SETTINGS saves nothing and leaves the earlier key in place.
            lastMatchingTab?.let { preferencesRepository.saveTabKey(it.menuId) }
        }

        // Falls back to ROUTES both when no key exists and when tabForMenuId finds no tab for it.
        return key?.let { DashboardView.Tab.tabForMenuId(it) } ?: DashboardView.Tab.ROUTES
    }
    // endregion
}
