/*
 * Binds a transit trip option card. It writes the model's precomputed summary into the view, then
 * maps each card click to the model's selection and opens the in-trip screen with it.
 */
package com.ixnonia.android.rider.card.transittripoption

import com.ixnonia.android.rider.base.BasePresenter
import com.ixnonia.android.rider.util.Navigator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import com.ixnonia.android.rider.tripplanner.tripoptions.TripPlanSelection

class TripOptionPresenter(
    model: TripOptionModel,
    private val activityLaunchUtils: Navigator
) : BasePresenter<TripOptionModel, TransitTripOptionCardViewHolder>(model) {

    override fun getViewType(): Int = 1

    /**
     * The summary is set synchronously before subscribing. The returned Disposable covers only the
     * click subscription.
     */
    override fun bind(view: TransitTripOptionCardViewHolder): Disposable {
        view.bind(model.summary)
        return view.clicks()
            .map { model.data }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(DataConsumer(activityLaunchUtils))
    }

    private class DataConsumer(
        private val activityLaunchUtils: Navigator
    ) : Consumer<TripPlanSelection> {
        /**
         * Every click passes the same selection object that the model was created with.
         */
        override fun accept(data: TripPlanSelection) {
            activityLaunchUtils.openInTrip(data)
        }
    }
}
