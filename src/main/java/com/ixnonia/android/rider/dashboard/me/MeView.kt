/*
 * Shows the Me screen as a vertical layout holding a toolbar and a RecyclerView backed by
 * MeAdapter. bindViewModel subscribes to MeViewModel emissions and submits each changed card list
 * to the adapter on the main thread. It returns a Disposable that the caller disposes to stop
 * updates.
 */
package com.ixnonia.android.rider.dashboard.me

import android.app.Activity
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.AlertsList.ListItem
import com.ixnonia.android.rider.base.BaseView
import com.ixnonia.android.rider.util.ColorResolver
import app.di.FeatureScope
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject

@FeatureScope
class MeView @Inject constructor(
    activity: Activity,
    private val adapter: MeAdapter,
    colorUtils: ColorResolver
) : LinearLayout(activity), BaseView {
    /**
     * It is declared before init, so it is already set when init colors the toolbar title.
     */
    private val colorGroup = colorUtils.getDefaultColorGroup()

    private val recyclerView: RecyclerView
    private val toolbar: Toolbar

    init {
        orientation = VERTICAL
        // Inflation must come before findViewById, or the lookups below find no views.
        inflate(activity, R.layout.me_view, this)

        recyclerView = findViewById(R.id.me_recycler_view)
        toolbar = findViewById(R.id.me_toolbar)

        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        toolbar.setTitleTextColor(colorGroup.primary)
    }

    /**
     * The Me tab has no back or close control.
     */
    override fun navigationClicks(): Observable<Unit> = Observable.never()

    fun bindViewModel(viewModel: Observable<MeViewModel>): Disposable {
        // share lets one upstream subscription feed the derived stream, and distinctUntilChanged
        // drops view models equal to the previous one.
        val viewModelObservable = viewModel.distinctUntilChanged().share()

        val disposeBag = CompositeDisposable()

        viewModelObservable
            .map(TransitCardsSelector)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { adapter.submitList(it) }
            .addTo(disposeBag)

        return disposeBag
    }

    private object TransitCardsSelector : Function<MeViewModel, List<ListItem>> {
        override fun apply(viewModel: MeViewModel): List<ListItem> = viewModel.transitCards
    }
}
