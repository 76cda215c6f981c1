/*
 * Connects the dashboard view to its model: view events and model streams become navigation,
 * permission requests, confirm dialogs and analytics events. createSubscription gathers the
 * screen's reactive chains into one CompositeDisposable for the base class. Programmatic tab
 * changes (deep link, onboarding) go through the tabSelections subject, which is bound to the
 * model at construction, outside that composite. restoreState loads the account to choose between
 * opening the trip and asking first, then logs the stored tab unless a deep-link tab is pending;
 * onStart re-selects that pending tab.
 */
package com.ixnonia.android.rider.dashboard

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import com.ixnonia.android.rider.base.BasePresenter3
import com.ixnonia.android.rider.sources.LocationAvailabilitySource
import com.ixnonia.android.rider.util.ActivityPermissionHelper
import com.ixnonia.android.rider.util.AnalyticsEventLogger
import com.ixnonia.android.rider.util.AnalyticsEventLogger.AnalyticsEvent
import com.ixnonia.android.rider.util.AnalyticsEventLogger.AnalyticsParam
import com.ixnonia.android.rider.util.Navigator
import com.ixnonia.android.rider.util.RemoteConfigFlags
import app.di.FeatureScope
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.Locale
import javax.inject.Inject
import com.ixnonia.android.rider.tripplanner.tripoptions.TripPlanSelection
import preferences.PreferencesRepository

@FeatureScope
class DashboardPresenter @Inject constructor(
    model: DashboardViewModel,
    view: DashboardView,
    private val activityLaunchUtils: Navigator,
    private val scheduler: Scheduler,
    private val activityCompatWrapper: ActivityPermissionHelper,
    private val preferencesRepository: PreferencesRepository,
    private val locationPermissionSource: LocationAvailabilitySource,
    private val logger: AnalyticsEventLogger,
    private val remoteConfig: RemoteConfigFlags
) : BasePresenter3<DashboardViewModel, DashboardView>(model, view, activityLaunchUtils) {
    /**
     * A PublishSubject keeps no last value, so a tab pushed here reaches only subscribers present
     * at the time of onNext.
     */
    val tabSelections = PublishSubject.create<DashboardView.Tab>()
    /**
     * Created in the constructor rather than in createSubscription, so it lives outside that
     * composite and is disposed separately in release.
     */
    val tabSelectionSubscription = model.bindTabSelection(view.getOnSelectedTabChanged(), tabSelections)
    /**
     * Deep-link tab name; matched against enum names by selectTabByName, and while set it
     * suppresses the resume-tab log in restoreState.
     */
    var pendingTab: String? = null

    /**
     * Receives the model effect that was latest when the permission card was tapped, not a value
     * computed at tap time.
     */
    private fun handlePermissionCardAction(action: DashboardViewModel.DashboardEffect) {
        when (action) {
            DashboardViewModel.DashboardEffect.OPEN_SETTINGS -> activityLaunchUtils.openLocationSettings()
            DashboardViewModel.DashboardEffect.OPEN_PERMISSIONS -> activityLaunchUtils.openAppSettings()
            DashboardViewModel.DashboardEffect.REQUEST_PERMISSION -> activityCompatWrapper.requestPermission(
                Manifest.permission.ACCESS_FINE_LOCATION,
                ACTIVITY_REQUEST_CODE
            )
        }
    }

    /**
     * In a trip, the trip opens directly; otherwise the user is asked whether to resume before
     * anything opens.
     */
    private fun handleLocationPermission(isInTrip: Boolean, account: TripPlanSelection) = when (isInTrip) {
        true -> activityLaunchUtils.openInTrip(account)
        else -> requestPermissionIfResumed(account)
    }

    private fun dispatchPromptAction(action: DashboardViewModel.PermissionAction) {
        // The action runs only from the dialog callback, so the permission request or settings
        // screen follows the user's confirmation.
        view.showConfirmDialog(callback = { runPromptAction(action) })
    }

    private fun runPromptAction(action: DashboardViewModel.PermissionAction) = when (action) {
        DashboardViewModel.PermissionAction.ASK_PERMISSION -> activityCompatWrapper.requestPermission(
            Manifest.permission.ACCESS_FINE_LOCATION,
            ACTIVITY_REQUEST_CODE
        )
        DashboardViewModel.PermissionAction.OPEN_APP_SETTINGS -> activityLaunchUtils.openAppSettings()
    }

    private fun requestPermissionIfResumed(account: TripPlanSelection) {
        // With no destination the dialog gets an empty name; answering no clears the model's
        // stored data instead of opening the trip.
        view.confirmNavigation(account.destination?.name.orEmpty())
            .subscribe { resume ->
                when (resume) {
                    true -> activityLaunchUtils.openInTrip(account)
                    else -> model.clearDatabase()
                }
            }
    }

    /**
     * The account loads on the injected scheduler, but handling moves to the main thread because
     * it touches the view and navigation.
     */
    fun loadPermissionState(isInTrip: Boolean) {
        model.loadAccount()
            .subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { account -> handleLocationPermission(isInTrip, account) }
    }

    fun logTabEvent(tabString: String, eventType: AnalyticsEvent) {
        logger.logEvent(
            eventType,
            Bundle().apply {
                putString(AnalyticsParam.TAB.paramName, tabString)
            }
        )
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // All three checks must pass, so a cancelled result or a null Intent never reaches the
        // routes tab.
        if (resultCode == RESULT_OK && requestCode == ACTIVITY_REQUEST_CODE && data != null) {
            view.setActivityResultDataForRoutesTab(data)
        }
    }

    fun isReady() = model.onBackPressed()

    fun refreshData() {
        model.grantPermission()
    }

    fun selectTabByName(tabString: String) {
        // Upper-casing with Locale.US avoids locale-specific case rules; "routes" selects ROUTES,
        // and an unknown name emits nothing.
        DashboardView.Tab.values().find { it.name == tabString.uppercase(Locale.US) }?.let { tab ->
            tabSelections.onNext(tab)
        }
    }

    override fun release() {
        // The constructor-made binding is disposed here because the base class only sees the
        // composite from createSubscription.
        tabSelectionSubscription.dispose()
        super.release()
    }

    override fun createSubscription(): Disposable {
        val sub = CompositeDisposable()

        model.observePermissionAction()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { dispatchPromptAction(it) }
            .addTo(sub)

        // Starts onboarding on the routes tab once location is granted, the flag is on and nothing is stored yet.
        Observable.combineLatest(
            locationPermissionSource.status,
            remoteConfig.onboardingEnabled(),
            BiFunction { t1: LocationAvailabilitySource.LocationPermissionState, t2: Boolean -> t1 to t2 }
        ).subscribe { (permissionState, enabled) ->
            if (permissionState.isGranted && enabled && preferencesRepository.getSavedTabKey() == null) {
                // Once both sources have emitted, any new emission from either re-runs this check,
                // so onboarding can start again while no tab key is saved.
                tabSelections.onNext(DashboardView.Tab.ROUTES)
                activityLaunchUtils.startOnboarding()
            }
        }.addTo(sub)

        view.getOnInvalidTabSelected()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { view.showSnackbar() }
            .addTo(sub)

        // withLatestFrom drops taps that arrive before getEffects has emitted anything.
        view.getLocationPermissionCardButtonTapped()
            .withLatestFrom(model.getEffects()) { _, action -> action }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { handlePermissionCardAction(it) }
            .addTo(sub)

        // The view renders every model view state; its Disposable joins the composite and is
        // released with it.
        view.bind(model.getViewStates())
            .addTo(sub)

        return sub
    }

    override fun restoreState(bundle: Bundle?) {
        super.restoreState(bundle)
        // Preferences must be initialized before getSavedTabKey is read further down.
        if (!preferencesRepository.isInitialized()) {
            preferencesRepository.initialize()
        }

        // A non-null bundle goes straight to the trip, and a null bundle goes through the resume
        // confirmation.
        val isInTrip = bundle != null
        loadPermissionState(isInTrip)

        // The stored tab is only logged when no deep link tab is pending.
        pendingTab ?: preferencesRepository.getSavedTabKey()?.let { DashboardView.Tab.tabForMenuId(it) }?.key?.also { tab ->
            logTabEvent(tab, AnalyticsEvent.LAUNCH_TAB_FROM_RESUME)
        }
    }

    override fun onStart() {
        super.onStart()

        model.logout()
        model.recheckPermission()

        // Every start re-selects and re-logs the pending deep-link tab; nothing here clears
        // pendingTab.
        pendingTab?.let { tab ->
            selectTabByName(tab)
            logTabEvent(tab, AnalyticsEvent.LAUNCH_TAB_FROM_DEEP_LINK)
        }
    }

    companion object {
        /**
         * One code is used for the permission requests and for matching activity results in
         * onActivityResult.
         */
        const val ACTIVITY_REQUEST_CODE = 0
    }
}
