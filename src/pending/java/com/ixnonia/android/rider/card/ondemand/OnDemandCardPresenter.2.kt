package com.ixnonia.android.rider.card.ondemand

// Waits for Navigator.openRideConfig (util/Navigator.2.kt), which waits for the ride config
// screen. These lines belong in OnDemandCardPresenter.bind: a tap on the card opens ride config
// for the card's service.
class OnDemandCardPresenter {
    fun bind(view: OnDemandCardViewHolder) = CompositeDisposable().apply {
        model.mapToRideConfigRequest(view.clicks())
            .subscribe(navigator::openRideConfig)
            .addTo(this)
    }
}
