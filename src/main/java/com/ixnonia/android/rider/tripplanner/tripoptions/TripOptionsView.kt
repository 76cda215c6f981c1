/*
 * Renders the trip options screen: a vertical layout whose toolbar, three tappable fields for
 * origin, destination and departure time, results list and loading area are looked up and colored
 * once in the constructor. Callers push state by passing bindViewModel a stream of
 * TripOptionsViewModel snapshots. Each snapshot is split by seven mapper objects into one field
 * apiece, deduplicated, moved to the main thread and written into one widget by a matching binder.
 * User input flows the other way as observables for the back arrow, the departure time field and
 * the two location fields, the last two tagged as pickup or dropoff. The list's adapter must be
 * supplied separately through setAdapter.
 */
package com.ixnonia.android.rider.tripplanner.tripoptions

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BaseActivity
import com.ixnonia.android.rider.base.BaseView
import com.ixnonia.android.rider.extensions.setCompoundDrawables
import com.ixnonia.android.rider.pudosearch.PudoSearchParams
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.DrawableUtils
import com.ixnonia.android.rider.util.setInsetsListener

import app.di.FeatureScope

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.addTo

import javax.inject.Inject

import com.jakewharton.rxbinding4.appcompat.navigationClicks
import com.jakewharton.rxbinding4.view.clicks

@FeatureScope
class TripOptionsView @Inject constructor(
    activity: BaseActivity,
    colorUtils: ColorResolver,
    drawableUtils: DrawableUtils
) : LinearLayout(activity), BaseView {

    private val toolbar: Toolbar
    private val recyclerView: RecyclerView
    private val loadingContainer: View
    private val progressIndicator: View
    private val loadingText: TextView
    private val originText: TextView
    private val destinationText: TextView
    private val departureTimeText: TextView

    init {
        orientation = VERTICAL
        // Passing this as the root attaches the layout's children directly under this
        // LinearLayout, so the findViewById lookups below only work after this call.
        inflate(activity, R.layout.view_trip_options, this)
        toolbar = findViewById(R.id.toolbar)
        recyclerView = findViewById(R.id.recycler_view)
        loadingContainer = findViewById(R.id.loading_container)
        progressIndicator = findViewById(R.id.progress_indicator)
        loadingText = findViewById(R.id.loading_text)
        originText = findViewById(R.id.origin_text)
        destinationText = findViewById(R.id.destination_text)
        departureTimeText = findViewById(R.id.departure_time_text)

        // Without a layout manager the RecyclerView lays out no items, so the list would stay
        // empty even after an adapter is set.
        recyclerView.layoutManager = LinearLayoutManager(activity)

        // The toolbar's back arrow and title use the primary color of the default color group,
        // while the three fields use a separate group built in applyFieldColors.
        val primaryColor = colorUtils.getDefaultColorGroup().primary
        toolbar.navigationIcon = drawableUtils.newBuilder(R.drawable.ic_arrow_back_24dp)
            .tint(primaryColor)
            .getDrawable()
        toolbar.setTitleTextColor(primaryColor)

        applyFieldColors(colorUtils, drawableUtils)

        // Keep content clear of the bottom system inset
        setInsetsListener { insets ->
            updatePadding(bottom = insets.bottom)
        }
    }

    /**
     * Gives each of the three fields the same treatment: a medium-sized start icon and text in the
     * group's primary color, and hint text in its secondary color.
     */
    private fun applyFieldColors(colorResolver: ColorResolver, drawableUtils: DrawableUtils) {
        // One color group, derived from a single color resource, feeds all three fields.
        val colorGroup = colorResolver.getColorGroup(colorResolver.getColor(R.color.Near_A))

        // Origin field
        val originIcon = drawableUtils.newBuilder(R.drawable.ic_origin_24dp)
            .tint(colorGroup.primary)
            .setSize(R.dimen.icon_medium)
            .getDrawable()
        originText.setCompoundDrawables(start = originIcon)
        originText.setTextColor(colorGroup.primary)
        originText.setHintTextColor(colorGroup.secondary)

        // Destination field
        val destinationIcon = drawableUtils.newBuilder(R.drawable.ic_destination_24dp)
            .tint(colorGroup.primary)
            .setSize(R.dimen.icon_medium)
            .getDrawable()
        destinationText.setCompoundDrawables(start = destinationIcon)
        destinationText.setTextColor(colorGroup.primary)
        destinationText.setHintTextColor(colorGroup.secondary)

        // Time field
        val timeIcon = drawableUtils.newBuilder(R.drawable.ic_departure_time_24dp)
            .tint(colorGroup.primary)
            .setSize(R.dimen.icon_medium)
            .getDrawable()
        departureTimeText.setCompoundDrawables(start = timeIcon)
        departureTimeText.setTextColor(colorGroup.primary)
        departureTimeText.setHintTextColor(colorGroup.secondary)
    }

    /**
     * Satisfies BaseView; each click on the toolbar's navigation icon emits Unit.
     */
    override fun navigationClicks(): Observable<Unit> =
        toolbar.navigationClicks()

    /**
     * Returns one Disposable covering all seven subscriptions; disposing it unsubscribes every
     * binding, and once refCount's subscriber count falls to zero the upstream subscription is
     * dropped too.
     */
    fun bindViewModel(viewModel: Observable<TripOptionsViewModel>): Disposable {
        // The seven bindings share one upstream subscription, made once all seven bindings have
        // subscribed. Values the source emits synchronously at that moment reach every binding.
        val stream = viewModel.publish().refCount(7)

        return CompositeDisposable().apply {
            // Each binding follows the same pattern. map pulls out one field, and
            // distinctUntilChanged skips the write when that field equals its previous value, so a
            // snapshot that changes only the loading text leaves the other six widgets untouched.
            // observeOn then moves the write to the main thread, the only thread allowed to touch
            // views.
            stream.map(OriginTextMapper)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OriginTextBinder(originText))
                .addTo(this)

            stream.map(DestinationTextMapper)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DestinationTextBinder(destinationText))
                .addTo(this)

            stream.map(DepartureTimeTextMapper)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DepartureTimeTextBinder(departureTimeText))
                .addTo(this)

            stream.map(LoadingTextMapper)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoadingTextBinder(loadingText))
                .addTo(this)

            // The visibility fields are assigned as-is to View.visibility, so they must hold that
            // property's constants.
            stream.map(TripOptionsVisibilityMapper)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RecyclerVisibilityBinder(recyclerView))
                .addTo(this)

            stream.map(LoadingContainerVisibilityMapper)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoadingContainerVisibilityBinder(loadingContainer))
                .addTo(this)

            stream.map(ProgressVisibilityMapper)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProgressVisibilityBinder(progressIndicator))
                .addTo(this)
        }
    }

    /**
     * Emits Unit on each tap of the departure time field while subscribed.
     */
    fun getDepartureTimeTapped(): Observable<Unit> =
        departureTimeText.clicks()

    /**
     * Both location fields feed one stream, and each tap is tagged so subscribers know which end
     * of the trip to search: the origin field yields PICKUP and the destination field yields
     * DROPOFF.
     */
    fun getPudoFieldTapped(): Observable<PudoSearchParams.FieldType> =
        Observable.merge(
            originText.clicks().map(PickupModeMapper),
            destinationText.clicks().map(DropoffModeMapper)
        )

    fun setAdapter(adapter: TripOptionsAdapter) {
        recyclerView.adapter = adapter
    }

    /**
     * Each mapper reads one property of the snapshot and has no state, so a single object instance
     * serves every subscription.
     */
    private object OriginTextMapper : Function<TripOptionsViewModel, String> {
        override fun apply(it: TripOptionsViewModel): String = it.originText
    }

    /**
     * Declared as a consumer of CharSequence while its mapper emits String; this compiles because
     * subscribe accepts a consumer of any supertype of the element type.
     */
    private class OriginTextBinder(
        private val originText: TextView
    ) : Consumer<CharSequence> {
        override fun accept(it: CharSequence) {
            originText.text = it
        }
    }

    private object DestinationTextMapper : Function<TripOptionsViewModel, String> {
        override fun apply(it: TripOptionsViewModel): String = it.destinationText
    }

    private class DestinationTextBinder(
        private val destinationText: TextView
    ) : Consumer<CharSequence> {
        override fun accept(it: CharSequence) {
            destinationText.text = it
        }
    }

    private object DepartureTimeTextMapper : Function<TripOptionsViewModel, String> {
        override fun apply(it: TripOptionsViewModel): String = it.departureTimeText
    }

    private class DepartureTimeTextBinder(
        private val departureTimeText: TextView
    ) : Consumer<CharSequence> {
        override fun accept(it: CharSequence) {
            departureTimeText.text = it
        }
    }

    private object LoadingTextMapper : Function<TripOptionsViewModel, String> {
        override fun apply(it: TripOptionsViewModel): String = it.loadingText
    }

    private class LoadingTextBinder(
        private val loadingText: TextView
    ) : Consumer<CharSequence> {
        override fun accept(it: CharSequence) {
            loadingText.text = it
        }
    }

    private object TripOptionsVisibilityMapper : Function<TripOptionsViewModel, Int> {
        override fun apply(it: TripOptionsViewModel): Int = it.tripOptionsVisibility
    }

    private class RecyclerVisibilityBinder(
        private val recyclerView: RecyclerView
    ) : Consumer<Int> {
        override fun accept(t: Int) {
            recyclerView.visibility = t
        }
    }

    private object LoadingContainerVisibilityMapper : Function<TripOptionsViewModel, Int> {
        override fun apply(it: TripOptionsViewModel): Int = it.loadingContainerVisibility
    }

    private class LoadingContainerVisibilityBinder(
        private val loadingContainer: View
    ) : Consumer<Int> {
        override fun accept(t: Int) {
            loadingContainer.visibility = t
        }
    }

    private object ProgressVisibilityMapper : Function<TripOptionsViewModel, Int> {
        override fun apply(it: TripOptionsViewModel): Int = it.progressIndicatorVisibility
    }

    private class ProgressVisibilityBinder(
        private val progressIndicator: View
    ) : Consumer<Int> {
        override fun accept(t: Int) {
            progressIndicator.visibility = t
        }
    }

    private object PickupModeMapper : Function<Unit, PudoSearchParams.FieldType> {
        override fun apply(it: Unit): PudoSearchParams.FieldType = PudoSearchParams.FieldType.PICKUP
    }

    private object DropoffModeMapper : Function<Unit, PudoSearchParams.FieldType> {
        override fun apply(it: Unit): PudoSearchParams.FieldType = PudoSearchParams.FieldType.DROPOFF
    }
}
