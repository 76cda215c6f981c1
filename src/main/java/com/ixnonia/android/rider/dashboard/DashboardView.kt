/*
 * Builds the dashboard screen: a bottom navigation bar whose tabs swap fragments inside one
 * container, a location-permission card, and a badge on the ME tab. bind splits one stream of
 * DashboardViewModel2 into twelve chains, each of which maps out one field, drops repeats and
 * applies the value to one widget on the main thread. Tab changes arrive two ways: taps go through
 * NavigationItemSelectedListener, which publishes the tab or reports an invalid one, and
 * view-model changes go through setSelectedTab, which moves the bar and shows the matching
 * fragment. Both paths read the shared isInteractive flag. Confirmation dialogs are offered as a
 * callback or as a Single.
 */
package com.ixnonia.android.rider.dashboard

import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.FragmentManager
import app.di.FeatureScope
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BaseActivity
import com.ixnonia.android.rider.base.BaseView
import com.ixnonia.android.rider.dashboard.me.DashboardMeFragment
import com.ixnonia.android.rider.dashboard.ondemand.OnDemandFragment
import com.ixnonia.android.rider.dashboard.routes.RoutesFragment
import com.ixnonia.android.rider.dashboard.search.DashboardSearchFragment
import com.ixnonia.android.rider.dashboard.settings.SettingsFragment
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.LocalizedFormatter
import com.ixnonia.android.rider.util.setInsetsListener
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.operators.observable.ObservableNever
import io.reactivex.rxjava3.internal.operators.single.SingleCreate
import io.reactivex.rxjava3.internal.operators.single.SingleObserveOn
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject

/**
 * The injected FragmentManager is the one every tab fragment is added to and later looked up in by
 * tag, so all tab switching goes through that single manager.
 */
@FeatureScope
class DashboardView @Inject constructor(
    activity: BaseActivity,
    private val fragmentManager: FragmentManager,
    colorUtils: ColorResolver,
    private val stringFormatter: LocalizedFormatter
) : LinearLayout(activity), BaseView {

    /**
     * Carries each tab the user picks while picking is allowed; as a PublishSubject it gives
     * subscribers only the taps made after they subscribe.
     */
    private val tabSelectedSubject = PublishSubject.create<Tab>()
    /**
     * Fires when a tab other than ROUTES is tapped while isInteractive is false; the bar keeps its
     * old selection because the listener returns false.
     */
    private val invalidTabSubject = PublishSubject.create<Unit>()

    /**
     * Written by the allowTabSelection chain and by setSelectedTab, and read by the tap listener;
     * it stays false until the first view model arrives, so until then only ROUTES can be picked.
     */
    private var isInteractive = false
    /**
     * Stays null when the ME item view cannot be found during init, and the badge setters then do
     * nothing.
     */
    private var meTabBadge: View? = null
    /**
     * Holds the last confirm dialog so that the next showConfirmDialog call can dismiss it before
     * showing a new one.
     */
    private var dialog: AlertDialog? = null

    private val contentContainer: View
    private val titleText: TextView
    private val subtitleText: TextView
    private val iconImage: ImageView
    private val promoCard: CardView
    private val locationPermissionButton: Button
    private val bottomNavigation: BottomNavigationView
    /**
     * A single instance is kept so that setSelectedTab can detach and reattach this same listener.
     */
    private val onItemSelectedListener = NavigationItemSelectedListener()

    /**
     * Returns an observable that never emits and never completes, so this view reports no
     * navigation clicks; the cast is unchecked because the shared never-instance is typed with
     * Object.
     */
    @Suppress("UNCHECKED_CAST")
    override fun navigationClicks(): Observable<Unit> = ObservableNever.INSTANCE as Observable<Unit>

    /**
     * Each call builds a new RxBinding click stream on the permission card's button.
     */
    fun getLocationPermissionCardButtonTapped(): Observable<Unit> = locationPermissionButton.clicks()
    fun getOnSelectedTabChanged(): Observable<Tab> = tabSelectedSubject
    fun getOnInvalidTabSelected(): Observable<Unit> = invalidTabSubject

    /**
     * The layout is inflated into this LinearLayout first, so every findViewById below can reach
     * its children.
     */
    init {
        orientation = VERTICAL
        inflate(activity, R.layout.dashboard, this)

        contentContainer = findViewById(R.id.content_container)

        // Sizes the container from the insets handed to this view.
        setInsetsListener { insets ->
            val layoutParams = contentContainer.layoutParams as ConstraintLayout.LayoutParams
            // The container's height is set to the top inset alone, so an inset with top 63 px
            // makes it 63 px tall; the other edges are not used.
            layoutParams.height = insets.top
            contentContainer.layoutParams = layoutParams
        }

        locationPermissionButton = findViewById(R.id.dashboard_permission_button)
        titleText = findViewById(R.id.title)
        subtitleText = findViewById(R.id.subtitle)
        iconImage = findViewById(R.id.image)
        promoCard = findViewById(R.id.promo_card)
        bottomNavigation = findViewById(R.id.dashboard_bottom_navigation)
        // The listener is attached before any bind, so taps are checked against isInteractive from
        // the start.
        bottomNavigation.setOnItemSelectedListener(onItemSelectedListener)

        // One colour group derived from blue_dark_3 supplies the checked colour (primary) and the
        // unchecked colour (disabled).
        val colorGroup = colorUtils.getColorGroup(colorUtils.getColor(R.color.blue_dark_3))
        val colors = createTabTintList(colorGroup.primary, colorGroup.disabled)

        // Icons and labels share one list, so both switch colour together when an item becomes
        // checked.
        bottomNavigation.itemIconTintList = colors
        bottomNavigation.itemTextColor = colors

        // The bar's first child is cast to the menu view, and its item views are taken to follow
        // the Tab enum order, so ME.ordinal of 3 picks the fourth item; the safe casts yield null
        // instead of throwing when either step doesn't match.
        val navMenuView = bottomNavigation.getChildAt(0) as? BottomNavigationMenuView
        val meToolbarTab = navMenuView?.getChildAt(Tab.ME.ordinal) as? BottomNavigationItemView

        meToolbarTab?.let {
            // The badge layout is inflated into the ME item view; that item lies inside this view,
            // so findViewById on this view reaches the badge.
            inflate(activity, R.layout.dashboard_me_tab_badge, it)
            meTabBadge = findViewById(R.id.badge)
        }
    }

    /**
     * Each chain subscribes to viewModel on its own, and all twelve disposables go into one
     * CompositeDisposable, so a single dispose call from the caller stops every update.
     */
    fun bind(viewModel: Observable<DashboardViewModel2>): Disposable {
        val disposables = CompositeDisposable()

        // Selected tab and allowTabSelection are compared as a pair, so setSelectedTab re-runs
        // when either changes and not for other fields; for example [ROUTES, false] followed by
        // [ROUTES, true] passes, because the lists differ.
        viewModel
                .distinctUntilChanged(SelectedTabStateMapper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe { vm -> setSelectedTab(vm) }
                .addTo(disposables)

        // This chain writes isInteractive as well; setSelectedTab sets it from the same
        // allowTabSelection field.
        viewModel
                .map(ExpandedMapper)
                .distinctUntilChanged(Functions.identity())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe { expanded -> isInteractive = expanded }
                .addTo(disposables)

        // The value is a View visibility constant such as View.GONE and is passed unchanged to the
        // badge.
        viewModel
                .map(MeBadgeVisibilityMapper)
                .distinctUntilChanged(Functions.identity())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe { visibility -> setMeTabBadgeVisibility(visibility) }
                .addTo(disposables)

        viewModel
                .map(MeBadgeColorMapper)
                .distinctUntilChanged(Functions.identity())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe { color -> setMeTabBadgeColor(color) }
                .addTo(disposables)

        viewModel
                .map(ContentDescriptionMeMapper)
                .distinctUntilChanged(Functions.identity())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The ME menu item is found by its menu id each time, and its accessibility
                    // description is replaced.
                    MenuItemCompat.setContentDescription(bottomNavigation.menu.findItem(Tab.ME.menuId), it)
                }
                .addTo(disposables)

        // The mapper yields a String and the setter takes a CharSequence; String implements
        // CharSequence, so the types match.
        viewModel
                .map(PrimaryTextMapper)
                .distinctUntilChanged(Functions.identity())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(PrimaryTextSetter(titleText))
                .addTo(disposables)

        viewModel
                .map(SecondaryTextMapper)
                .distinctUntilChanged(Functions.identity())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(SecondaryTextSetter(subtitleText))
                .addTo(disposables)

        viewModel
                .map(ButtonTextMapper)
                .distinctUntilChanged(Functions.identity())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(ButtonTextSetter(locationPermissionButton))
                .addTo(disposables)

        viewModel
                .map(ImageResMapper)
                .distinctUntilChanged(Functions.identity())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(ImageResSetter(iconImage))
                .addTo(disposables)

        viewModel
                .map(CardVisibilityMapper)
                .distinctUntilChanged(Functions.identity())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(CardVisibilitySetter(promoCard))
                .addTo(disposables)

        // The ONDEMAND item's title and content description are updated in place on the existing
        // menu item.
        viewModel
                .map(TabTitleMapper)
                .distinctUntilChanged(Functions.identity())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe { title -> setOnDemandTabTitle(title) }
                .addTo(disposables)

        viewModel
                .map(TabContentDescriptionMapper)
                .distinctUntilChanged(Functions.identity())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe { tabContentDescription -> setOnDemandTabContentDescription(tabContentDescription) }
                .addTo(disposables)

        return disposables
    }

    fun showSnackbar() {
        // This view serves as the anchor, and Snackbar searches upward from it for a parent to
        // show in.
        Snackbar.make(this, resources.getText(R.string.offline_message), Snackbar.LENGTH_LONG).show()
    }

    /**
     * The callback runs only when OK is pressed; dismissing the dialog any other way calls
     * nothing.
     */
    fun showConfirmDialog(callback: () -> Unit) {
        dialog?.dismiss()

        // The service name is read as a resource string and passed as the format argument of the
        // message.
        val service = stringFormatter.getResourceString(R.string.dashboard_confirm_dialog_service)

        // run returns the result of show(), which is the displayed AlertDialog, so the field holds
        // the visible instance.
        dialog = AlertDialog.Builder(context).run {
            setMessage(stringFormatter.getFormattedString(R.string.dashboard_confirm_dialog_message, service))
            setTitle(R.string.dashboard_confirm_dialog_title)
            setPositiveButton(R.string.ok) { dialog, _ ->
                callback()
                dialog.dismiss()
            }
            show()
        }
    }

    /**
     * Passes activity result data on to the routes tab's presenter.
     */
    fun setActivityResultDataForRoutesTab(data: Intent) {
        // When the routes fragment has never been added, or its presenter is null, the data is
        // dropped without any effect.
        getRoutesFragment()?.presenter?.handleLaunchIntent(data)
    }

    /**
     * Nothing is shown until subscription; each subscription creates a new dialog on the main
     * thread and delivers the answer on the main thread.
     */
    fun confirmNavigation(destinationName: String): Single<Boolean> =
        SingleObserveOn(
            SingleCreate<Boolean> {
                    // The emitter is passed into the dialog, so the Single completes only when the
                    // user answers or cancels.
                    showNavigationConfirm(destinationName, it)
                }
                .subscribeOn(AndroidSchedulers.mainThread()),
            AndroidSchedulers.mainThread()
        )

    // Emits true for the positive button, false for the negative button or a cancel.
    private fun showNavigationConfirm(destinationName: String, emitter: SingleEmitter<Boolean>) {
        // One listener serves both buttons and tells them apart by which; no neutral button is
        // set, so no other case is needed.
        val listener = DialogInterface.OnClickListener { _, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> emitter.onSuccess(true)
                DialogInterface.BUTTON_NEGATIVE -> emitter.onSuccess(false)
            }
        }
        AlertDialog.Builder(context).run {
            setTitle(R.string.navigation_confirm_title)
            // The destination name fills the message's format argument.
            setMessage(resources.getString(R.string.navigation_confirm_message, destinationName))
            setPositiveButton(android.R.string.yes, listener)
            setNegativeButton(android.R.string.no, listener)
            // Back press or an outside tap counts as a no; a SingleEmitter ignores any call after
            // the first success, so a late second signal is harmless.
            setOnCancelListener { emitter.onSuccess(false) }
            show()
        }
    }

    private fun setMeTabBadgeVisibility(visibility: Int) {
        meTabBadge?.visibility = visibility
    }

    private fun setMeTabBadgeColor(color: Int) {
        meTabBadge?.backgroundTintList = ColorStateList.valueOf(color)
    }

    /**
     * Runs only when the item exists and returns it, or null otherwise; API 26 and later set the
     * description on MenuItem directly, and older versions go through MenuItemCompat.
     */
    private fun setOnDemandTabContentDescription(tabContentDescription: String) =
        bottomNavigation.menu.findItem(Tab.ONDEMAND.menuId)?.apply {
            if (Build.VERSION.SDK_INT >= 26) {
                contentDescription = tabContentDescription
            } else {
                MenuItemCompat.setContentDescription(this, tabContentDescription)
            }
        }

    private fun setOnDemandTabTitle(tabTitle: String) =
        bottomNavigation.menu.findItem(Tab.ONDEMAND.menuId)?.apply {
            title = tabTitle
        }

    /**
     * While selection is locked, the view model can still force ROUTES: with allowTabSelection
     * false, SEARCH returns early and leaves the bar and fragments as they are, but ROUTES goes
     * ahead.
     */
    private fun setSelectedTab(viewModel: DashboardViewModel2) {
        isInteractive = viewModel.allowTabSelection
        val selectedTab = viewModel.selectedTab

        if (!isInteractive && selectedTab != Tab.ROUTES) {
            return
        }

        // Setting the selected item triggers the listener, so it is detached while the tab is set.
        bottomNavigation.setOnItemSelectedListener(null)
        // The bar's selection changes while no listener is attached, so no tab event is published
        // back into tabSelectedSubject.
        bottomNavigation.selectedItemId = selectedTab.menuId
        bottomNavigation.setOnItemSelectedListener(onItemSelectedListener)

        // One transaction hides every other tab fragment that exists and shows or adds the chosen
        // one; fragments are hidden rather than replaced, so their state survives switching.
        val fragmentTabHideAndShowTransaction = fragmentManager.beginTransaction()

        when (selectedTab) {
            Tab.ROUTES -> {
                getOnDemandFragment()?.let { fragmentTabHideAndShowTransaction.hide(it) }
                getMeFragment()?.let { fragmentTabHideAndShowTransaction.hide(it) }
                getSearchFragment()?.let { fragmentTabHideAndShowTransaction.hide(it) }
                getSettingsFragment()?.let { fragmentTabHideAndShowTransaction.hide(it) }

                // also returns the fragment when it exists; otherwise the elvis branch adds a new
                // one under the tab's key, which is the tag the getters search for later.
                getRoutesFragment()?.also { routesFragment ->
                    fragmentTabHideAndShowTransaction.show(routesFragment)
                } ?: fragmentTabHideAndShowTransaction.add(R.id.fragment_container, RoutesFragment(), Tab.ROUTES.key)
            }
            Tab.ONDEMAND -> {
                getRoutesFragment()?.let { fragmentTabHideAndShowTransaction.hide(it) }
                getMeFragment()?.let { fragmentTabHideAndShowTransaction.hide(it) }
                getSearchFragment()?.let { fragmentTabHideAndShowTransaction.hide(it) }
                getSettingsFragment()?.let { fragmentTabHideAndShowTransaction.hide(it) }

                getOnDemandFragment()?.also { onDemandFragment ->
                    fragmentTabHideAndShowTransaction.show(onDemandFragment)
                } ?: fragmentTabHideAndShowTransaction.add(R.id.fragment_container, OnDemandFragment(), Tab.ONDEMAND.key)
            }
            Tab.SEARCH -> {
                getRoutesFragment()?.let { fragmentTabHideAndShowTransaction.hide(it) }
                getOnDemandFragment()?.let { fragmentTabHideAndShowTransaction.hide(it) }
                getMeFragment()?.let { fragmentTabHideAndShowTransaction.hide(it) }
                getSettingsFragment()?.let { fragmentTabHideAndShowTransaction.hide(it) }

                getSearchFragment()?.also { searchFragment ->
                    fragmentTabHideAndShowTransaction.show(searchFragment)
                } ?: fragmentTabHideAndShowTransaction.add(R.id.fragment_container, DashboardSearchFragment(), Tab.SEARCH.key)
            }
            Tab.ME -> {
                getRoutesFragment()?.let { fragmentTabHideAndShowTransaction.hide(it) }
                getOnDemandFragment()?.let { fragmentTabHideAndShowTransaction.hide(it) }
                getSearchFragment()?.let { fragmentTabHideAndShowTransaction.hide(it) }
                getSettingsFragment()?.let { fragmentTabHideAndShowTransaction.hide(it) }

                getMeFragment()?.also { meFragment ->
                    fragmentTabHideAndShowTransaction.show(meFragment)
                } ?: fragmentTabHideAndShowTransaction.add(R.id.fragment_container, DashboardMeFragment(), Tab.ME.key)
            }
            Tab.SETTINGS -> {
                getRoutesFragment()?.let { fragmentTabHideAndShowTransaction.hide(it) }
                getOnDemandFragment()?.let { fragmentTabHideAndShowTransaction.hide(it) }
                getSearchFragment()?.let { fragmentTabHideAndShowTransaction.hide(it) }
                getMeFragment()?.let { fragmentTabHideAndShowTransaction.hide(it) }

                getSettingsFragment()?.also { settingsFragment ->
                    fragmentTabHideAndShowTransaction.show(settingsFragment)
                } ?: fragmentTabHideAndShowTransaction.add(R.id.fragment_container, SettingsFragment(), Tab.SETTINGS.key)
            }
        }

        // commitNow applies the transaction at once, so a later getter call finds a fragment added
        // here without waiting for a pending commit.
        fragmentTabHideAndShowTransaction.commitNow()
    }

    /**
     * Each getter returns null when no fragment holds that tag or when the fragment has a
     * different type.
     */
    private fun getMeFragment() = fragmentManager.findFragmentByTag(Tab.ME.key) as? DashboardMeFragment
    private fun getOnDemandFragment() = fragmentManager.findFragmentByTag(Tab.ONDEMAND.key) as? OnDemandFragment
    private fun getRoutesFragment() = fragmentManager.findFragmentByTag(Tab.ROUTES.key) as? RoutesFragment
    private fun getSearchFragment() = fragmentManager.findFragmentByTag(Tab.SEARCH.key) as? DashboardSearchFragment
    private fun getSettingsFragment() = fragmentManager.findFragmentByTag(Tab.SETTINGS.key) as? SettingsFragment

    // Only the routes tab may be selected while tab selection is not allowed.
    private inner class NavigationItemSelectedListener : NavigationBarView.OnItemSelectedListener {
        /**
         * Returning false keeps the bar on its previous item; an unknown menu id gives a null tab,
         * which counts as invalid while locked and otherwise returns true without publishing
         * anything.
         */
        override fun onNavigationItemSelected(item: MenuItem): Boolean {
            val tab = Tab.tabForMenuId(item.itemId)

            return if (!isInteractive && tab != Tab.ROUTES) {
                invalidTabSubject.onNext(Unit)

                false
            } else {
                tab?.let { tabSelectedSubject.onNext(it) }
                true
            }
        }
    }

    /**
     * ColorStateList uses the first state set that matches, so a checked item gets the primary
     * colour and every other item matches the negated checked state and gets the disabled colour.
     */
    private fun createTabTintList(primaryColor: Int, disabledColor: Int) = ColorStateList(
            arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(-android.R.attr.state_checked)),
            intArrayOf(
                    primaryColor,
                    disabledColor))

    /**
     * Enum order matters: init uses ME's ordinal to find its item view in the bar. menuId ties a
     * tab to its menu item and key is its fragment tag.
     */
    enum class Tab(val menuId: Int, val key: String) {
        ROUTES(R.id.navigation_routes, ROUTES_KEY),
        ONDEMAND(R.id.navigation_ondemand, ONDEMAND_KEY),
        SEARCH(R.id.navigation_search, SEARCH_KEY),
        ME(R.id.navigation_me, ME_KEY),
        SETTINGS(R.id.navigation_settings, SETTINGS_KEY);

        companion object {
            /**
             * Turns a menu id back into its tab, and returns null for any id outside the five
             * listed.
             */
            fun tabForMenuId(itemId: Int) = when (itemId) {
                R.id.navigation_routes -> ROUTES
                R.id.navigation_ondemand -> ONDEMAND
                R.id.navigation_search -> SEARCH
                R.id.navigation_me -> ME
                R.id.navigation_settings -> SETTINGS
                else -> null
            }
        }
    }

    companion object {
        /**
         * These strings are the fragment tags; findFragmentByTag only finds a fragment under the
         * tag it was added with.
         */
        private const val ROUTES_KEY = "routes"
        private const val ONDEMAND_KEY = "ondemand"
        private const val SEARCH_KEY = "search"
        private const val ME_KEY = "me"
        private const val SETTINGS_KEY = "settings"

        /**
         * Returning a list makes distinctUntilChanged compare keys with List.equals, element by
         * element.
         */
        private object SelectedTabStateMapper : Function<DashboardViewModel2, List<Any?>> {
            override fun apply(vm: DashboardViewModel2) = listOf(vm.selectedTab, vm.allowTabSelection)
        }

        /**
         * Each setter holds the one view it writes to, while the mappers have no state and are
         * objects.
         */
        private class CardVisibilitySetter(private val promoCard: CardView) : Consumer<Int> {
            override fun accept(visibility: Int) {
                promoCard.visibility = visibility
            }
        }

        private object CardVisibilityMapper : Function<DashboardViewModel2, Int> {
            /**
             * Passes on a View visibility constant that is applied directly to the card.
             */
            override fun apply(vm: DashboardViewModel2) = vm.locationPermissionCardVisibility
        }

        private class ImageResSetter(private val iconImage: ImageView) : Consumer<Int> {
            override fun accept(imageRes: Int) {
                // The value is a drawable resource id, which the image view resolves.
                iconImage.setImageResource(imageRes)
            }
        }

        private object ImageResMapper : Function<DashboardViewModel2, Int> {
            override fun apply(vm: DashboardViewModel2) = vm.locationPermissionCardImageResId
        }

        private class ButtonTextSetter(private val locationPermissionButton: Button) : Consumer<Int> {
            override fun accept(textRes: Int) {
                // The value is a string resource id, resolved by Button.setText.
                locationPermissionButton.setText(textRes)
            }
        }

        private object ButtonTextMapper : Function<DashboardViewModel2, Int> {
            override fun apply(vm: DashboardViewModel2) = vm.locationPermissionCardButtonTextResId
        }

        private class SecondaryTextSetter(private val subtitleText: TextView) : Consumer<CharSequence> {
            override fun accept(text: CharSequence) {
                subtitleText.text = text
            }
        }

        private object SecondaryTextMapper : Function<DashboardViewModel2, String> {
            override fun apply(vm: DashboardViewModel2) = vm.locationPermissionCardDescription
        }

        private class PrimaryTextSetter(private val titleText: TextView) : Consumer<CharSequence> {
            override fun accept(text: CharSequence) {
                titleText.text = text
            }
        }

        private object PrimaryTextMapper : Function<DashboardViewModel2, String> {
            override fun apply(vm: DashboardViewModel2) = vm.locationPermissionCardTitle
        }

        private object MeBadgeColorMapper : Function<DashboardViewModel2, Int> {
            override fun apply(vm: DashboardViewModel2) = vm.meTabBadgeColor
        }

        private object MeBadgeVisibilityMapper : Function<DashboardViewModel2, Int> {
            override fun apply(vm: DashboardViewModel2) = vm.meTabBadgeVisibility
        }

        private object ExpandedMapper : Function<DashboardViewModel2, Boolean> {
            /**
             * Also supplies the isInteractive value used by the tap listener.
             */
            override fun apply(vm: DashboardViewModel2) = vm.allowTabSelection
        }

        private object TabContentDescriptionMapper : Function<DashboardViewModel2, String> {
            override fun apply(vm: DashboardViewModel2) = vm.onDemandTabContentDescription
        }

        private object TabTitleMapper : Function<DashboardViewModel2, String> {
            override fun apply(vm: DashboardViewModel2) = vm.onDemandTabTitle
        }

        private object ContentDescriptionMeMapper : Function<DashboardViewModel2, String> {
            override fun apply(viewModel: DashboardViewModel2) = viewModel.meTabContentDescription
        }
    }
}
