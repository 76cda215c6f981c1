// Piece of DashboardView: the view members wait here until the dashboard screen is built.
package com.ixnonia.android.rider.dashboard

import K1.w_2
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
import androidx.fragment.app.FragmentManager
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
 * Hosts the dashboard tabs and the location permission card. The bottom navigation switches tabs
 * by showing one fragment and passing the others to the same transaction.
 */
@H9.a_2
class DashboardView @Inject constructor(
    activity: BaseActivity,
    private val fragmentManager: FragmentManager,
    colorUtils: ColorResolver,
    private val stringFormatter: LocalizedFormatter
) : LinearLayout(activity), BaseView {

    private val tabSelectedSubject = PublishSubject<Tab>()
    private val invalidTabSubject = PublishSubject<Unit>()

    private var isInteractive = false
    private var meTabBadge: View? = null
    private var dialog: AlertDialog? = null

    private val contentContainer: View
    private val titleText: TextView
    private val subtitleText: TextView
    private val iconImage: ImageView
    private val promoCard: CardView
    private val locationPermissionButton: Button
    private val bottomNavigation: BottomNavigationView
    private val onItemSelectedListener = NavigationItemSelectedListener()


    fun getLocationPermissionCardButtonTapped(): Observable<Unit> = L6.a_2.a(locationPermissionButton)
    fun getOnSelectedTabChanged(): Observable<Tab> = tabSelectedSubject
    fun getOnInvalidTabSelected(): Observable<Unit> = invalidTabSubject

    init {
        orientation = VERTICAL
        inflate(activity, R.layout.dashboard, this)

        contentContainer = findViewById(R.id.content_container)

        // Sizes the container from the insets handed to this view.
        setInsetsListener { insets ->
            val layoutParams = contentContainer.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = insets.b
            contentContainer.layoutParams = layoutParams
        }

        locationPermissionButton = findViewById(R.id.dashboard_permission_button)
        titleText = findViewById(R.id.title)
        subtitleText = findViewById(R.id.subtitle)
        iconImage = findViewById(R.id.image)
        promoCard = findViewById(R.id.promo_card)
        bottomNavigation = findViewById(R.id.dashboard_bottom_navigation)
        bottomNavigation.setOnItemSelectedListener(onItemSelectedListener)

        val colorGroup = colorUtils.getColorGroup(colorUtils.getColor(R.color.blue_dark_3))
        val colors = createTabTintList(colorGroup.primary, colorGroup.disabled)

        bottomNavigation.itemIconTintList = colors
        bottomNavigation.itemTextColor = colors

        // Both casts are safe casts. If the navigation view's children are not of these types,
        // meTabBadge stays null and the badge setters do nothing.
        val navMenuView = bottomNavigation.getChildAt(0) as? m4.b_2
        // The child index is the enum ordinal, so the order of Tab constants must match the order
        // of items in the navigation menu.
        val meToolbarTab = navMenuView?.getChildAt(Tab.ME.ordinal) as? m4.a_2

        meToolbarTab?.let {
            inflate(activity, R.layout.dashboard_me_tab_badge, it)
            // findViewById searches this whole view, so the badge id must not appear anywhere else
            // in the dashboard layout.
            meTabBadge = findViewById(R.id.badge)
        }
    }

    /**
     * Each view model field feeds its own stream, and every one is passed
     * AndroidSchedulers.mainThread() because it writes to views. The caller owns the returned
     * composite, and disposing it stops all of them.
     */
    fun bind(viewModel: Observable<DashboardViewModel>): Disposable {
        val disposables = CompositeDisposable()

        // This stream alone keeps the whole view model, because setSelectedTab reads both
        // selectedTab and allowTabSelections from it.
        viewModel
                .g(SelectedTabStateMapper)
                .t(AndroidSchedulers.mainThread())
                .z(AndroidSchedulers.mainThread())
                .subscribe { vm -> setSelectedTab(vm) }
                .addTo(disposables)

        viewModel
                .o(ExpandedMapper)
                .g(Functions.a)
                .t(AndroidSchedulers.mainThread())
                .z(AndroidSchedulers.mainThread())
                .subscribe { expanded -> isInteractive = expanded }
                .addTo(disposables)

        viewModel
                .o(MeBadgeVisibilityMapper)
                .g(Functions.a)
                .t(AndroidSchedulers.mainThread())
                .z(AndroidSchedulers.mainThread())
                .subscribe { visibility -> setMeTabBadgeVisibility(visibility) }
                .addTo(disposables)

        viewModel
                .o(MeBadgeColorMapper)
                .g(Functions.a)
                .t(AndroidSchedulers.mainThread())
                .z(AndroidSchedulers.mainThread())
                .subscribe { color -> setMeTabBadgeColor(color) }
                .addTo(disposables)

        viewModel
                .o(ContentDescriptionMeMapper)
                .g(Functions.a)
                .t(AndroidSchedulers.mainThread())
                .z(AndroidSchedulers.mainThread())
                .subscribe {
                    w_2.a(bottomNavigation.menu.findItem(Tab.ME.menuId), it)
                }
                .addTo(disposables)

        viewModel
                .o(PrimaryTextMapper)
                .g(Functions.a)
                .t(AndroidSchedulers.mainThread())
                .z(AndroidSchedulers.mainThread())
                .subscribe(PrimaryTextSetter(titleText))
                .addTo(disposables)

        viewModel
                .o(SecondaryTextMapper)
                .g(Functions.a)
                .t(AndroidSchedulers.mainThread())
                .z(AndroidSchedulers.mainThread())
                .subscribe(SecondaryTextSetter(subtitleText))
                .addTo(disposables)

        viewModel
                .o(ButtonTextMapper)
                .g(Functions.a)
                .t(AndroidSchedulers.mainThread())
                .z(AndroidSchedulers.mainThread())
                .subscribe(ButtonTextSetter(locationPermissionButton))
                .addTo(disposables)

        viewModel
                .o(ImageResMapper)
                .g(Functions.a)
                .t(AndroidSchedulers.mainThread())
                .z(AndroidSchedulers.mainThread())
                .subscribe(ImageResSetter(iconImage))
                .addTo(disposables)

        viewModel
                .o(CardVisibilityMapper)
                .g(Functions.a)
                .t(AndroidSchedulers.mainThread())
                .z(AndroidSchedulers.mainThread())
                .subscribe(CardVisibilitySetter(promoCard))
                .addTo(disposables)

        viewModel
                .o(TabTitleMapper)
                .g(Functions.a)
                .t(AndroidSchedulers.mainThread())
                .z(AndroidSchedulers.mainThread())
                .subscribe { title -> setOnDemandTabTitle(title) }
                .addTo(disposables)

        viewModel
                .o(TabContentDescriptionMapper)
                .g(Functions.a)
                .t(AndroidSchedulers.mainThread())
                .z(AndroidSchedulers.mainThread())
                .subscribe { tabContentDescription -> setOnDemandTabContentDescription(tabContentDescription) }
                .addTo(disposables)

        return disposables
    }

    fun showSnackbar() {
        Snackbar.make(this, resources.getText(R.string.offline_message), Snackbar.LENGTH_LONG).h()
    }

    /**
     * Any previous dialog is dismissed first, so only one confirm dialog is shown and the field
     * holds the latest one.
     */
    fun showConfirmDialog(callback: () -> Unit) {
        dialog?.dismiss()

        val service = stringFormatter.getResourceString(R.string.dashboard_confirm_dialog_service)

        dialog = AlertDialog.Builder(context).run {
            a.d = stringFormatter.getFormattedString(R.string.dashboard_confirm_dialog_message, service)
            b(R.string.dashboard_confirm_dialog_title)
            // The callback runs only from the ok button. Cancelling or dismissing the dialog in
            // any other way never calls it.
            d(R.string.ok) { dialog, _ ->
                callback()
                dialog.dismiss()
            }
            f()
        }
    }

    /**
     * Passes activity result data on to the routes tab's presenter.
     */
    fun setActivityResultDataForRoutesTab(data: Intent) {
        // Nothing happens if the routes fragment has not been added yet or has no presenter, and
        // then the intent is dropped.
        getRoutesFragment()?.presenter?.handleLaunchIntent(data)
    }

    /**
     * The dialog is built inside the Single, so nothing is shown until someone subscribes. Every
     * subscription shows a new dialog. The result is observed on the main thread.
     */
    fun confirmNavigation(destinationName: String): Single<Boolean> =
        SingleObserveOn(
            SingleCreate<Boolean> {
                    showNavigationConfirm(destinationName, it)
                }
                .c(AndroidSchedulers.mainThread()),
            AndroidSchedulers.mainThread()
        )

    // Emits true for the positive button, false for the negative button or a cancel.
    private fun showNavigationConfirm(destinationName: String, emitter: SingleEmitter<Boolean>) {
        // A Single takes only its first result. A cancel that arrives after a button tap is
        // ignored.
        val listener = DialogInterface.OnClickListener { _, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> emitter.onSuccess(true)
                DialogInterface.BUTTON_NEGATIVE -> emitter.onSuccess(false)
            }
        }
        AlertDialog.Builder(context).run {
            e(R.string.navigation_confirm_title)
            a.f = resources.getString(R.string.navigation_confirm_message, destinationName)
            d(android.R.string.yes, listener)
            c(android.R.string.no, listener)
            a.n = DialogInterface.OnCancelListener { emitter.onSuccess(false) }
            f()
        }
    }

    private fun setMeTabBadgeVisibility(visibility: Int) {
        meTabBadge?.visibility = visibility
    }

    private fun setMeTabBadgeColor(color: Int) {
        meTabBadge?.backgroundTintList = ColorStateList.valueOf(color)
    }

    private fun setOnDemandTabContentDescription(tabContentDescription: String) =
        bottomNavigation.menu.findItem(Tab.ONDEMAND.menuId)?.apply {
            // MenuItem.setContentDescription exists only from API 26. Older devices use the same
            // helper that sets the me tab description.
            if (Build.VERSION.SDK_INT >= 26) {
                contentDescription = tabContentDescription
            } else {
                w_2.a(this, tabContentDescription)
            }
        }

    private fun setOnDemandTabTitle(tabTitle: String) =
        bottomNavigation.menu.findItem(Tab.ONDEMAND.menuId)?.apply {
            title = tabTitle
        }

    /**
     * Applies the tab from the view model. It assumes that Tab lists exactly these five tabs and
     * that each has a unique key.
     */
    private fun setSelectedTab(viewModel: DashboardViewModel) {
        isInteractive = viewModel.allowTabSelections
        val selectedTab = viewModel.selectedTab

        // While selection is locked, only ROUTES is applied. Any other requested tab leaves both
        // the navigation selection and the fragments unchanged. isInteractive is still updated
        // above, so the listener sees the lock.
        if (!isInteractive && selectedTab != Tab.ROUTES) {
            return
        }

        // Setting the selected item triggers the listener, so it is detached while the tab is set.
        bottomNavigation.setOnItemSelectedListener(null)
        bottomNavigation.selectedItemId = selectedTab.menuId
        // The listener is put back right away, so later user taps are still checked and reported.
        bottomNavigation.setOnItemSelectedListener(onItemSelectedListener)

        // All tab fragments live in R.id.fragment_container, each tagged with its Tab.key. One
        // transaction per selection handles the four other tabs and the selected one together.
        val fragmentTabHideAndShowTransaction = androidx.fragment.app.a_2(fragmentManager)

        when (selectedTab) {
            Tab.ROUTES -> {
                getOnDemandFragment()?.let { fragmentTabHideAndShowTransaction.i(it) }
                getMeFragment()?.let { fragmentTabHideAndShowTransaction.i(it) }
                getSearchFragment()?.let { fragmentTabHideAndShowTransaction.i(it) }
                getSettingsFragment()?.let { fragmentTabHideAndShowTransaction.i(it) }

                // also returns the fragment itself, so the ?: branch runs only when no fragment is
                // tagged with this key. The fragment is created on the first visit and reused on
                // later visits.
                getRoutesFragment()?.also { routesFragment ->
                    fragmentTabHideAndShowTransaction.l(routesFragment)
                } ?: fragmentTabHideAndShowTransaction.d(R.id.fragment_container, RoutesFragment(), Tab.ROUTES.key, 1)
            }
            Tab.ONDEMAND -> {
                getRoutesFragment()?.let { fragmentTabHideAndShowTransaction.i(it) }
                getMeFragment()?.let { fragmentTabHideAndShowTransaction.i(it) }
                getSearchFragment()?.let { fragmentTabHideAndShowTransaction.i(it) }
                getSettingsFragment()?.let { fragmentTabHideAndShowTransaction.i(it) }

                getOnDemandFragment()?.also { onDemandFragment ->
                    fragmentTabHideAndShowTransaction.l(onDemandFragment)
                } ?: fragmentTabHideAndShowTransaction.d(R.id.fragment_container, OnDemandFragment(), Tab.ONDEMAND.key, 1)
            }
            Tab.SEARCH -> {
                getRoutesFragment()?.let { fragmentTabHideAndShowTransaction.i(it) }
                getOnDemandFragment()?.let { fragmentTabHideAndShowTransaction.i(it) }
                getMeFragment()?.let { fragmentTabHideAndShowTransaction.i(it) }
                getSettingsFragment()?.let { fragmentTabHideAndShowTransaction.i(it) }

                getSearchFragment()?.also { searchFragment ->
                    fragmentTabHideAndShowTransaction.l(searchFragment)
                } ?: fragmentTabHideAndShowTransaction.d(R.id.fragment_container, DashboardSearchFragment(), Tab.SEARCH.key, 1)
            }
            Tab.ME -> {
                getRoutesFragment()?.let { fragmentTabHideAndShowTransaction.i(it) }
                getOnDemandFragment()?.let { fragmentTabHideAndShowTransaction.i(it) }
                getSearchFragment()?.let { fragmentTabHideAndShowTransaction.i(it) }
                getSettingsFragment()?.let { fragmentTabHideAndShowTransaction.i(it) }

                getMeFragment()?.also { meFragment ->
                    fragmentTabHideAndShowTransaction.l(meFragment)
                } ?: fragmentTabHideAndShowTransaction.d(R.id.fragment_container, DashboardMeFragment(), Tab.ME.key, 1)
            }
            Tab.SETTINGS -> {
                getRoutesFragment()?.let { fragmentTabHideAndShowTransaction.i(it) }
                getOnDemandFragment()?.let { fragmentTabHideAndShowTransaction.i(it) }
                getSearchFragment()?.let { fragmentTabHideAndShowTransaction.i(it) }
                getMeFragment()?.let { fragmentTabHideAndShowTransaction.i(it) }

                getSettingsFragment()?.also { settingsFragment ->
                    fragmentTabHideAndShowTransaction.l(settingsFragment)
                } ?: fragmentTabHideAndShowTransaction.d(R.id.fragment_container, SettingsFragment(), Tab.SETTINGS.key, 1)
            }
        }

        fragmentTabHideAndShowTransaction.c()
    }

    /**
     * Fragments are looked up by tag. If a fragment has the tag but a different class, the lookup
     * gives null, and a new instance would be added under the same tag.
     */
    private fun getMeFragment() = fragmentManager.E(Tab.ME.key) as? DashboardMeFragment
    private fun getOnDemandFragment() = fragmentManager.E(Tab.ONDEMAND.key) as? OnDemandFragment
    private fun getRoutesFragment() = fragmentManager.E(Tab.ROUTES.key) as? RoutesFragment
    private fun getSearchFragment() = fragmentManager.E(Tab.SEARCH.key) as? DashboardSearchFragment
    private fun getSettingsFragment() = fragmentManager.E(Tab.SETTINGS.key) as? SettingsFragment

    // Only the routes tab may be selected while tab selection is not allowed.
    private inner class NavigationItemSelectedListener : D4.h_2.b_2 {
        /**
         * Returning false rejects the tap, and invalidTabSubject reports it. An unknown menu id
         * counts as invalid while selection is locked. When unlocked, it is accepted but emits
         * nothing.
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
     * ColorStateList uses the first state set that matches. A checked item gets primaryColor, and
     * every unchecked item gets disabledColor.
     */
    private fun createTabTintList(primaryColor: Int, disabledColor: Int) = ColorStateList(
            arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(-android.R.attr.state_checked)),
            intArrayOf(
                    primaryColor,
                    disabledColor))

    /**
     * Constant order matters: ME.ordinal is used as the index of the me tab view in the navigation
     * menu.
     */
    companion object {

        /**
         * Lists every field that setSelectedTab reads. A field added there belongs in this list
         * too.
         */
        private object SelectedTabStateMapper : Function<DashboardViewModel, List<Any?>> {
            override fun apply(vm: DashboardViewModel) = listOf(vm.selectedTab, vm.allowTabSelections)
        }

        private class CardVisibilitySetter(private val promoCard: CardView) : Consumer<Int> {
            override fun accept(visibility: Int) {
                promoCard.visibility = visibility
            }
        }

        private object CardVisibilityMapper : Function<DashboardViewModel, Int> {
            override fun apply(vm: DashboardViewModel) = vm.locationPermissionCardVisibility
        }

        private class ImageResSetter(private val iconImage: ImageView) : Consumer<Int> {
            override fun accept(imageRes: Int) {
                iconImage.setImageResource(imageRes)
            }
        }

        private object ImageResMapper : Function<DashboardViewModel, Int> {
            override fun apply(vm: DashboardViewModel) = vm.locationPermissionCardImageResId
        }

        private class ButtonTextSetter(private val locationPermissionButton: Button) : Consumer<Int> {
            override fun accept(textRes: Int) {
                locationPermissionButton.setText(textRes)
            }
        }

        private object ButtonTextMapper : Function<DashboardViewModel, Int> {
            override fun apply(vm: DashboardViewModel) = vm.locationPermissionCardButtonTextResId
        }

        private class SecondaryTextSetter(private val subtitleText: TextView) : Consumer<CharSequence> {
            override fun accept(text: CharSequence) {
                subtitleText.text = text
            }
        }

        private object SecondaryTextMapper : Function<DashboardViewModel, String> {
            override fun apply(vm: DashboardViewModel) = vm.locationPermissionCardDescription
        }

        private class PrimaryTextSetter(private val titleText: TextView) : Consumer<CharSequence> {
            override fun accept(text: CharSequence) {
                titleText.text = text
            }
        }

        private object PrimaryTextMapper : Function<DashboardViewModel, String> {
            override fun apply(vm: DashboardViewModel) = vm.locationPermissionCardTitle
        }

        private object MeBadgeColorMapper : Function<DashboardViewModel, Int> {
            override fun apply(vm: DashboardViewModel) = vm.meTabBadgeColor
        }

        private object MeBadgeVisibilityMapper : Function<DashboardViewModel, Int> {
            override fun apply(vm: DashboardViewModel) = vm.meTabBadgeVisibility
        }

        private object ExpandedMapper : Function<DashboardViewModel, Boolean> {
            override fun apply(vm: DashboardViewModel) = vm.allowTabSelections
        }

        private object TabContentDescriptionMapper : Function<DashboardViewModel, String> {
            override fun apply(vm: DashboardViewModel) = vm.onDemandTabContentDescription
        }

        private object TabTitleMapper : Function<DashboardViewModel, String> {
            override fun apply(vm: DashboardViewModel) = vm.onDemandTabTitle
        }

        private object ContentDescriptionMeMapper : Function<DashboardViewModel, String> {
            override fun apply(viewModel: DashboardViewModel) = viewModel.meTabContentDescription
        }
    }
}
