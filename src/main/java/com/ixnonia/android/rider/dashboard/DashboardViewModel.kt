/*
 * Drives a dashboard's tab navigation and location-permission card from one replayed state stream.
 * Tab selections, back presses, permission status and the badge preference become events or
 * actions. `transformer.reduce` folds each of them with the latest state and pushes the result
 * back into the same subject. View states, effects and result events are all mappings of that
 * subject. State only changes while the disposable from `bindTabSelection` is subscribed. Other
 * methods load or clear the stored trip plan, recheck permission and refresh the token.
 */
package com.ixnonia.android.rider.dashboard

import android.Manifest
import preferences.PreferencesRepository
import com.ixnonia.android.rider.tripplanner.tripoptions.TripPlanSelection
import app.di.FeatureScope
import com.ixnonia.android.rider.base.BaseModel
import com.ixnonia.android.rider.db.TripPlannerDatabase
import com.ixnonia.android.rider.sources.LocationAvailabilitySource
import com.ixnonia.android.rider.util.ActivityPermissionHelper
import com.ixnonia.android.rider.util.AnalyticsEventLogger
import com.ixnonia.android.rider.util.TokenManager
import com.ixnonia.android.rider.util.mapNonNull
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleOnSubscribe
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.operators.single.SingleCreate
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.ReplaySubject
import javax.inject.Inject

@FeatureScope
class DashboardViewModel @Inject constructor(
  private val transformer: DashboardStateMapper,
  private val scheduler: Scheduler,
  private val activityCompatWrapper: ActivityPermissionHelper,
  private val database: TripPlannerDatabase,
  private val preferencesRepository: PreferencesRepository,
  private val locationPermissionSource: LocationAvailabilitySource,
  private val authUtil: TokenManager,
  private val logger: AnalyticsEventLogger
) : BaseModel() {
  enum class DashboardEffect {
    OPEN_SETTINGS, OPEN_PERMISSIONS, REQUEST_PERMISSION
  }

  /**
   * Produced only by `observePermissionAction`, separately from the mapper-driven
   * `DashboardEffect` stream.
   */
  enum class PermissionAction {
    ASK_PERMISSION, OPEN_APP_SETTINGS
  }

  /**
   * Holds only the latest state. It is both the reducer's input (via `withLatestFrom`) and its
   * output, and `onBackPressed` reads its current value synchronously.
   */
  private val stateSubject: ReplaySubject<DashboardState>

  init {
    // Seeding an initial state lets the reducer and late subscribers start from a known value: an
    // empty backstack and a DENIED permission. ReplaySubject replays the latest state to new
    // subscribers.
    stateSubject = ReplaySubject.createWithSize(1)
    stateSubject.onNext(
      DashboardState(listOf(), LocationAvailabilitySource.LocationPermissionState.DENIED, false)
    )
  }

  /**
   * Used only as a gate in `bindTabSelection`: `withLatestFrom` drops tab selections until this
   * stream has emitted once.
   */
  private val resultEvents: Observable<Unit> =
    stateSubject.map(transformer::hasLocationPermission).mapNonNull { Unit }

  private val effects: Observable<DashboardEffect> =
    stateSubject.map(transformer::getPermissionAction)

  /**
   * Skips emissions when a rebuilt view state equals the previous one, so state changes that leave
   * the view unchanged are not re-rendered.
   */
  private val viewStates: Observable<DashboardViewModel2> =
    stateSubject.map { buildViewState(it) }.distinctUntilChanged()

  private val permissionGrantedSubject = PublishSubject.create<Unit>()
  private val backPressedSubject = PublishSubject.create<Unit>()

  fun bindTabSelection(onSelectedTabChanged: Observable<DashboardView.Tab>, onSelectedTabChangedExternally: Observable<DashboardView.Tab>): Disposable {
    // A tab reported by both the user and an external source in a row yields a single event.
    val selectedTabChanged =
      Observable.merge(onSelectedTabChanged, onSelectedTabChangedExternally)
        .distinctUntilChanged()
    // Read once per bind, so changing the starting-tab preference later does not affect this
    // subscription.
    val startingTab = DashboardView.Tab.tabForMenuId(preferencesRepository.getStartingTab())
    // Every selection, including the starting tab, is logged and added. A starting-tab selection
    // therefore produces both a clear and an add event.
    val addTabEvents = selectedTabChanged
      .withLatestFrom(resultEvents) { tab: DashboardView.Tab, _: Unit -> tab }
      .map { tab ->
        trackTabSelected(tab)
        DashboardStateMapper.DashboardEvent.AddTabEvent(tab)
      }
    // Selecting the starting tab clears the backstack; a back press pops a tab.
    val tabEvents = Observable.merge<DashboardStateMapper.DashboardEvent>(
      selectedTabChanged.filter { it == startingTab }
        .map { DashboardStateMapper.DashboardEvent.ClearBackstackEvent() },
      addTabEvents,
      backPressedSubject.map { DashboardStateMapper.DashboardEvent.PopTabEvent() })
    // Each action is paired with the current state and reduced. Because the subject is seeded,
    // `withLatestFrom` has a state from the first action onward. Reductions equal to the previous
    // state are dropped, and the rest feed back into `stateSubject`.
    return Observable.merge<DashboardStateMapper.DashboardAction>(
        tabEvents,
        locationPermissionSource.status
          .map { DashboardStateMapper.DashboardAction.SetLocationPermissionStateAction(it) },
        preferencesRepository.observeShowMeTabBadge()
          .map { DashboardStateMapper.DashboardAction.SetShowMeTabBadgeAction(it) })
      .withLatestFrom(stateSubject, transformer::reduce)
      .distinctUntilChanged()
      .subscribe(stateSubject::onNext)
  }

  fun observePermissionAction(): Observable<PermissionAction> {
    // Only DENIED statuses emit. The preference and rationale checks are re-read on every
    // emission, so the choice follows the latest request history.
    return locationPermissionSource.status
      .observeOn(AndroidSchedulers.mainThread())
      .filter { it == LocationAvailabilitySource.LocationPermissionState.DENIED }
      .map {
        val hasRequestedPermission = preferencesRepository.hasRequestedLocationPermission()
        val shouldShowRationale = activityCompatWrapper.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) ||
            activityCompatWrapper.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
        // Once the permission has been requested and no rationale is due for fine or coarse
        // location (the rider refused both for good), the user is sent to app settings instead of
        // being asked again.
        if (hasRequestedPermission && !shouldShowRationale) {
          PermissionAction.OPEN_APP_SETTINGS
        } else {
          // Example: on the first denial `hasRequestedPermission` is false, so the user is asked.
          // The user is also asked again whenever a rationale is due for either permission.
          PermissionAction.ASK_PERMISSION
        }
      }
  }

  fun getEffects(): Observable<DashboardEffect> {
    return effects
  }

  fun getViewStates(): Observable<DashboardViewModel2> {
    return viewStates
  }

  /**
   * Succeeds with the stored details when `getTripPlanDetails` returns a value. When it returns
   * null, nothing is emitted. The work runs on whichever thread subscribes.
   */
  fun loadAccount(): Single<TripPlanSelection> {
    return SingleCreate<TripPlanSelection>( SingleOnSubscribe { subscriber ->
      database.getTripPlanDetails()?.let { account -> subscriber.onSuccess(account) }
    } )
  }

  /**
   * Each field comes from the mapper. The badge tint and the on-demand title and description do
   * not depend on state. Note that the title is passed before the content description, the reverse
   * of the order they are computed in.
   */
  private fun buildViewState(state: DashboardState): DashboardViewModel2 {
    val selectedTab = transformer.getSelectedTab(state)
    val areTabsEnabled = transformer.hasLocationPermission(state)
    val meBadgeVisiblity = transformer.getMeTabBadgeVisibility(state)
    val meBadgeTint = transformer.getMeTabBadgeColor()
    val meLabel = transformer.getMeTabLabel(state)
    val locationPermissionCardTitle = transformer.getPermissionTitle(state)
    val locationPermissionCardDescription = transformer.getPermissionDescription(state)
    val locationPermissionCardActionText = transformer.getPermissionActionTextResId(state)
    val locationPermissionCardImage = transformer.getPermissionImageResId(state)
    val locationPermissionCardVisibility = transformer.getLocationCardVisibility(state)
    val odTabContentDescription = transformer.getOnDemandTabContentDescription()
    val odTabTitle = transformer.getOnDemandTabTitle()
    return DashboardViewModel2(selectedTab, areTabsEnabled, meBadgeVisiblity, meBadgeTint, meLabel,
      locationPermissionCardTitle, locationPermissionCardDescription,
      locationPermissionCardActionText, locationPermissionCardImage, locationPermissionCardVisibility,
      odTabTitle, odTabContentDescription)
  }

  /**
   * The `when` is exhaustive over the tabs, so adding a tab fails compilation until it is mapped
   * to an analytics event here.
   */
  fun trackTabSelected(tab: DashboardView.Tab) {
    val event = when (tab) {
      DashboardView.Tab.ROUTES -> AnalyticsEventLogger.AnalyticsEvent.TAB_ROUTES
      DashboardView.Tab.SEARCH -> AnalyticsEventLogger.AnalyticsEvent.TAB_SEARCH
      DashboardView.Tab.ME -> AnalyticsEventLogger.AnalyticsEvent.TAB_ME
      DashboardView.Tab.SETTINGS -> AnalyticsEventLogger.AnalyticsEvent.TAB_SETTINGS
      DashboardView.Tab.ONDEMAND -> AnalyticsEventLogger.AnalyticsEvent.TAB_ONDEMAND
    }
    logger.logEvent(event)
  }

  /**
   * Recording the request lets `observePermissionAction` later choose OPEN_APP_SETTINGS once no
   * rationale is due. The source is then asked to refresh its status.
   */
  fun grantPermission() {
    preferencesRepository.setHasRequestedLocationPermission(true)
    locationPermissionSource.refresh()
    permissionGrantedSubject.onNext(Unit)
  }

  /**
   * Example: a backstack of [ROUTES, ME] pops and returns true, while [ROUTES] or a missing state
   * returns false so the caller handles the press. The expression parses as `(size ?: 0) > 1`.
   */
  fun onBackPressed(): Boolean {
    val state = stateSubject.getValue()
    if (state?.backstack?.size ?: 0 > 1) {
      backPressedSubject.onNext(Unit)
      return true
    }
    return false
  }

  fun logout() {
    authUtil.refreshToken()
  }

  /**
   * Clears the stored trip plan on [scheduler].
   */
  fun clearDatabase() {
    // `subscribeOn` moves the clear off the caller's thread. The returned disposable is not kept.
    SingleCreate<Any>( SingleOnSubscribe { database.clearTripPlan() } )
        .subscribeOn(scheduler)
        .subscribe()
  }

  /**
   * Same refresh as `grantPermission`, but without marking the permission as requested.
   */
  fun recheckPermission() {
    locationPermissionSource.refresh()
  }
}
