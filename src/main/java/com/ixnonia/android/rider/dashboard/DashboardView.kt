package com.ixnonia.android.rider.dashboard

import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import app.di.FeatureScope
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BaseActivity
import com.ixnonia.android.rider.base.BaseView
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.LocalizedFormatter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.internal.operators.observable.ObservableNever
import javax.inject.Inject

/**
 * Hosts the dashboard tabs and the location permission card. The bottom navigation switches tabs
 * by showing one fragment and passing the others to the same transaction.
 */
@FeatureScope
class DashboardView @Inject constructor(
    activity: BaseActivity,
    private val fragmentManager: FragmentManager,
    colorUtils: ColorResolver,
    private val stringFormatter: LocalizedFormatter
) : LinearLayout(activity), BaseView {

    /**
     * The cast is unchecked because RxJava's shared never-emitting observable is not typed per
     * element. This view reports no unhandled requests.
     */
    @Suppress("UNCHECKED_CAST")
    override fun navigationClicks(): Observable<Unit> = ObservableNever.INSTANCE as Observable<Unit>

    enum class Tab(val menuId: Int, val key: String) {
        ROUTES(R.id.navigation_routes, ROUTES_KEY),
        ONDEMAND(R.id.navigation_ondemand, ONDEMAND_KEY),
        SEARCH(R.id.navigation_search, SEARCH_KEY),
        ME(R.id.navigation_me, ME_KEY),
        SETTINGS(R.id.navigation_settings, SETTINGS_KEY);

        companion object {
            /**
             * Returns null for any id that is not one of the five tab items.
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
         * These keys are the fragment tags, so each must be unique among the fragments in
         * fragmentManager.
         */
        private const val ROUTES_KEY = "routes"
        private const val ONDEMAND_KEY = "ondemand"
        private const val SEARCH_KEY = "search"
        private const val ME_KEY = "me"
        private const val SETTINGS_KEY = "settings"
    }
}
