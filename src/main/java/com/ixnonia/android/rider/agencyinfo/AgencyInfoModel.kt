/*
 * Derives every output of the screen from the store's state stream. viewState maps each state
 * through the formatter into one AgencyInfoViewModel. The link, phone and email streams each pick
 * one field out of the same states. Building the model subscribes to the store's events right
 * away, and they keep running until storeDisposable is disposed.
 */
package com.ixnonia.android.rider.agencyinfo

import app.di.FeatureScope
import com.ixnonia.android.rider.data.UrlAndColor
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.mapNonNull
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject

/**
 * The agency info screen's model: the store's states as the view shows them, and the links, phone
 * number and email address its taps open.
 */
@FeatureScope
class AgencyInfoModel @Inject constructor(
    private val formatter: AgencyInfoFormatter,
    private val store: AgencyInfoStore,
    private val colorResolver: ColorResolver
) {

    /** Loads the asset into the store; the presenter disposes it with the screen. */
    val storeDisposable: Disposable = store.subscribeToEvents()

    /**
     * The phone number and email address pass through unformatted and may be null. The other texts
     * and all visibilities come from the formatter.
     */
    val viewState: Observable<AgencyInfoViewModel> = store.state.map { state ->
        AgencyInfoViewModel(
            lineOneText = formatter.getDescription(state),
            lineTwoText = formatter.getContactName(state),
            lineTwoVisibility = formatter.getContactVisibility(state),
            buttonOneText = formatter.getAgencyName(state),
            buttonOneVisibility = formatter.getFirstLinkVisibility(state),
            buttonTwoText = formatter.getLabel(state),
            buttonTwoVisibility = formatter.getSecondLinkVisibility(state),
            phoneNumberText = state.agencyInfo?.phoneNumber,
            emailAddressText = state.agencyInfo?.emailAddress,
            formattedAddressText = formatter.getFormattedAddress(state),
            formattedAddressVisibility = formatter.getAddressVisibility(state)
        )
    }

    /**
     * The accent color is read each time a link is emitted, not once when the model is built.
     */
    val buttonOneUrl: Observable<UrlAndColor> =
        store.state.mapNonNull { it.agencyInfo?.firstLink }.map { UrlAndColor(it, colorResolver.getAccentColor()) }

    val buttonTwoUrl: Observable<UrlAndColor> =
        store.state.mapNonNull { it.agencyInfo?.secondLink }.map { UrlAndColor(it, colorResolver.getAccentColor()) }

    val phoneNumber: Observable<String> = store.state.mapNonNull { it.agencyInfo?.phoneNumber }

    val emailAddress: Observable<String> = store.state.mapNonNull { it.agencyInfo?.emailAddress }
}
