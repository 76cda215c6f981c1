/*
 * Inflates the ride-history layout into a vertical LinearLayout: a toolbar with a tinted back
 * icon, a list backed by RideHistoryAdapter, a progress bar and a progress label. bind takes a
 * stream of RideHistoryViewModel and splits it into four subscriptions, one per widget, each
 * mapping out a single field. Values are applied on the main thread. bind returns a Disposable
 * that the caller keeps and disposes to stop updates. Back-arrow presses come out through
 * navigationClicks, and row taps through onRowTapped, which forwards the adapter's taps.
 */
package com.ixnonia.android.rider.ridehistory

import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BaseActivity
import com.ixnonia.android.rider.base.BaseView
import com.ixnonia.android.rider.ridedetail.RideDetailLaunchInfo
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.DrawableUtils
import app.di.FeatureScope
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject

@FeatureScope
class RideHistoryView
@Inject
constructor(
    activity: BaseActivity,
    private val adapter: RideHistoryAdapter,
    colorUtils: ColorResolver,
    drawableUtils: DrawableUtils
) : LinearLayout(activity), BaseView {

    private val toolbar: Toolbar
    override fun navigationClicks(): Observable<Unit> = toolbar.navigationClicks()
    private var recyclerView: RecyclerView
    private val progressBar: ProgressBar
    private val progressLabel: TextView

    init {
        orientation = VERTICAL
        // inflate attaches the layout's children to this view, so it must run before the
        // findViewById calls below.
        inflate(context, R.layout.view_ride_history, this)

        toolbar = findViewById(R.id.ride_history_toolbar)
        toolbar.title = resources.getString(R.string.ride_history_title)
        // The same tint colors both the back icon and the title text.
        val tint = colorUtils.getDefaultColorGroup().primary
        toolbar.navigationIcon = drawableUtils.newBuilder(R.drawable.ic_arrow_back)
            .tint(tint)
            .getDrawable()
        toolbar.setTitleTextColor(tint)

        recyclerView = findViewById(R.id.ride_history_view)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter

        progressBar = findViewById(R.id.ride_history_progress_bar)
        progressLabel = findViewById(R.id.ride_history_progress_label)
    }

    // Each subscription observes on the main thread, so widgets change there whatever thread the
    // view model arrives on. Disposing the returned CompositeDisposable ends all four
    // subscriptions, and refCount then drops the shared upstream subscription.
    fun bind(viewModel: Observable<RideHistoryViewModel>): Disposable {
        val disposable = CompositeDisposable()

        // distinctUntilChanged uses the data-class equals, so a model equal to the previous one
        // causes no re-render. replay(1).refCount() lets the four subscriptions below use one
        // upstream subscription, each starting from the latest model.
        val viewModelStream = viewModel.distinctUntilChanged().replay(1).refCount()

        // Progress Bar
        viewModelStream.map(ProgressBarVisibilityMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ProgressBarVisibilityConsumer(progressBar))
            .addTo(disposable)

        // Progress Label Visibility
        viewModelStream.map(ProgressLabelVisibilityMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ProgressLabelVisibilityConsumer(progressLabel))
            .addTo(disposable)

        // Progress Label Text
        viewModelStream.map(ProgressLabelTextMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ProgressLabelTextConsumer(progressLabel))
            .addTo(disposable)

        // Ride Rows
        viewModelStream.map(RideRowsMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { adapter.setItems(it) }
            .addTo(disposable)

        return disposable
    }

    // Each tap gives the RideDetailLaunchInfo that the reducer built for that row.
    val onRowTapped: Observable<RideDetailLaunchInfo> get() = adapter.rowTaps()

    // The Int is applied as-is, so the stream must hold a View visibility constant such as VISIBLE
    // or GONE.
    private class ProgressBarVisibilityConsumer(
        private val progressBar: ProgressBar
    ) : io.reactivex.rxjava3.functions.Consumer<Int> {
        override fun accept(it: Int) {
            progressBar.visibility = it
        }
    }

    private object ProgressBarVisibilityMapper : io.reactivex.rxjava3.functions.Function<RideHistoryViewModel, Int> {
        override fun apply(it: RideHistoryViewModel): Int {
            return it.progressBarVisibility
        }
    }

    private class ProgressLabelVisibilityConsumer(
        private val view: TextView
    ) : io.reactivex.rxjava3.functions.Consumer<Int> {
        override fun accept(it: Int) {
            view.visibility = it
        }
    }

    private object ProgressLabelVisibilityMapper : io.reactivex.rxjava3.functions.Function<RideHistoryViewModel, Int> {
        override fun apply(it: RideHistoryViewModel): Int {
            return it.progressLabelVisibility
        }
    }

    private class ProgressLabelTextConsumer(
        private val view: TextView
    ) : io.reactivex.rxjava3.functions.Consumer<CharSequence> {
        override fun accept(it: CharSequence) {
            view.text = it
        }
    }

    // Returns a String, which is a CharSequence, so it fits ProgressLabelTextConsumer.
    private object ProgressLabelTextMapper : io.reactivex.rxjava3.functions.Function<RideHistoryViewModel, String> {
        override fun apply(it: RideHistoryViewModel): String {
            return it.progressLabelText
        }
    }

    private object RideRowsMapper : io.reactivex.rxjava3.functions.Function<RideHistoryViewModel, List<RideHistoryRideViewModel>> {
        override fun apply(it: RideHistoryViewModel): List<RideHistoryRideViewModel> {
            return it.rideHistoryRideViewModels
        }
    }
}
