package com.ixnonia.android.rider.card.ondemand

import com.ixnonia.android.rider.base.BasePresenter
import com.ixnonia.android.rider.dashboard.ondemand.OnDemandCardAdapter
import com.ixnonia.android.rider.util.Navigator
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo

/**
 * One on-demand service card: shows the card's content, a tap opens ride config for the card's
 * service, and its agency link opens the agency's contact sheet, whose actions open the agency's
 * site, dialer or mail app.
 */
class OnDemandCardPresenter(
    model: OnDemandCard,
    private val navigator: Navigator,
    private val agencyContactSheet: AgencyContactSheet
) : BasePresenter<OnDemandCard, OnDemandCardViewHolder>(model) {

    override fun getViewType(): Int = OnDemandCardAdapter.VIEW_TYPE_ON_DEMAND

    override fun bind(view: OnDemandCardViewHolder): Disposable = CompositeDisposable().apply {
        view.bind(model.content)

        model.mapToRideConfigRequest(view.clicks())
            .subscribe(navigator::openRideConfig)
            .addTo(this)

        view.agencyLinkClicks
            .subscribe { agencyContactSheet.showSheet(model.sheetParams) }
            .addTo(this)

        agencyContactSheet.urlClicks.subscribe(navigator::openCustomTab).addTo(this)
        agencyContactSheet.phoneClicks.subscribe(navigator::dialPhone).addTo(this)
        agencyContactSheet.emailClicks.subscribe(navigator::sendEmail).addTo(this)
    }

    override fun destroy() {
        agencyContactSheet.dismiss()
        super.destroy()
    }

    /**
     * The list tells cards apart with equals: a card built again for the same content is the same
     * card, so it keeps its place and binding.
     */
    override fun equals(other: Any?): Boolean = other is OnDemandCardPresenter && other.model.content == model.content

    override fun hashCode(): Int = model.content.hashCode()
}
