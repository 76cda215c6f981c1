/*
 * Connects the agency preferences screen. The model's filtered rows go to the adapter, selections
 * open the detail screen, and clear and drag events act on the search field. All four
 * subscriptions sit in the one CompositeDisposable returned from createSubscription, so disposing
 * it ends them together.
 */
package com.ixnonia.android.rider.agencypreferences

import com.ixnonia.android.rider.base.BasePresenter3
import com.ixnonia.android.rider.util.Navigator
import app.di.FeatureScope
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject

@FeatureScope
class AgencyPreferencesPresenter @Inject constructor(
    model: AgencyPreferencesModel,
    view: AgencyPreferencesView,
    private val activityLaunchUtils: Navigator,
    val adapter: AgencyPreferencesAdapter,
    val scheduler: Scheduler
) : BasePresenter3<AgencyPreferencesModel, AgencyPreferencesView>(model, view, activityLaunchUtils) {

    /**
     * The adapter is attached once, at construction, before any subscription delivers rows to it.
     */
    init {
        view.setAdapter(adapter)
    }

    override fun createSubscription(): Disposable {
        return CompositeDisposable().apply {
            // textChanges emits the current text on subscribe, which supplies the first query that
            // combineLatest in filterAgencies needs before it produces rows. Each later edit
            // rebuilds the list.
            model
                .filterAgencies(
                    view.searchTextChanges()
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(scheduler)
                .subscribe {
                    adapter.submitList(it)
                }
                .addTo(this)
            adapter.agencySelections
                .observeOn(scheduler)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe { selection ->
                    activityLaunchUtils.openAgencyPreferenceDetail(selection)
                }
                .addTo(this)
            // Clearing the field changes its text, which flows back through searchTextChanges and
            // refilters the list.
            view.clearClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    view.clearSearch()
                }
                .addTo(this)

            // Starting a drag on the list hides the keyboard of the search field.
            view.onListDragStarted
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    view.hideKeyboard()
                }
                .addTo(this)
        }
    }
}
