/*
 * Presents one on-demand trip option as a list card whose text and colors come from a view model
 * computed once in the card model.
 */
package com.ixnonia.android.rider.card.ondemandtripoption

import com.ixnonia.android.rider.base.BasePresenter
import com.ixnonia.android.rider.util.Navigator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

class OnDemandTripOptionCard(
    model: OnDemandTripOptionCardModel,
    private val activityLaunchUtils: Navigator
) : BasePresenter<OnDemandTripOptionCardModel, OnDemandTripOptionCardViewHolder>(model) {

    override fun getViewType(): Int = 2

    override fun bind(view: OnDemandTripOptionCardViewHolder): Disposable {
        view.bind(model.viewModel)

        // Each click emits the same prebuilt launch info, so opening ride configuration reruns no
        // formatting; the returned Disposable holds this click subscription.
        return view.clicks()
            .map { model.rideConfig }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(activityLaunchUtils::openRideConfig)
    }
}
