/*
 * Builds the ride history card's view model from the transformer's label and exposes it as a
 * one-item stream. The label is computed once, while the model is being constructed, so every
 * subscriber receives that same value.
 */
package com.ixnonia.android.rider.card.ridehistory

import app.di.FeatureScope
import com.ixnonia.android.rider.base.BaseModel
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

@FeatureScope
class RideHistoryModel @Inject constructor(
    private val transformer: RideHistoryTransformer
) : BaseModel() {

    val viewModelStream: Observable<RideHistoryCardViewModel> = Observable.just(createViewModel())

    fun createViewModel(): RideHistoryCardViewModel {
        val cardText = transformer.getOnDemandLabel()
        return RideHistoryCardViewModel(cardText)
    }
}
