/*
 * A FrameLayout screen for confirming a ride that inflates RideConfirmationBinding into itself
 * while it is constructed. bind copies an already mapped RideConfirmationViewModel field by field
 * into the widgets, setting the same widgets on each call, so it can be called again to redraw.
 * goBackTapped and confirmRideTapped expose the two buttons' clicks as Observables.
 */
package com.ixnonia.android.rider.rideconfig.confirmation

import android.app.Activity
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.di.FeatureScope
import com.ixnonia.android.rider.base.BaseView
import com.ixnonia.android.rider.util.applyInsetsAsPadding
import com.jakewharton.rxbinding4.view.clicks
import databinding.RideConfirmationBinding
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

@FeatureScope
class RideConfirmationView @Inject constructor(
    activity: Activity
) : FrameLayout(activity), BaseView {

    /**
     * This returns a stream that completes at once, so this screen emits no navigation clicks.
     */
    override fun navigationClicks(): Observable<Unit> = Observable.empty()

    fun bind(viewModel: RideConfirmationViewModel) {
        binding.deviningPlaceText.text = viewModel.pickupLocationName
        binding.deviningPlaceSubtext.text = viewModel.pickupLocationAddress
        binding.destinationText.text = viewModel.dropoffLocationName
        binding.destinationSubtext.text = viewModel.dropoffLocationAddress

        binding.accommodationLabel.text = viewModel.passengerCountText
        binding.bicycleText.text = viewModel.bicycleAccommodationText
        binding.wheelchairText.text = viewModel.wheelchairAccommodationText

        binding.confirmRideButton.subtitle.text = viewModel.buttonSubtitle
        binding.pickupTime.text = viewModel.requestedPickupTime
        binding.pickupDate.text = viewModel.requestedPickupDate

        binding.pickupDate.visibility = viewModel.pickupDateVisibility
        // Title and subtitle share one text color, and the background drawable is tinted rather
        // than replaced.
        binding.confirmRideButton.background.setTint(viewModel.confirmationButtonBackgroundColor)
        binding.confirmRideButton.title.setTextColor(viewModel.confirmationButtonTextColor)
        binding.confirmRideButton.subtitle.setTextColor(viewModel.confirmationButtonTextColor)
        binding.deviningPlaceSubtext.visibility = viewModel.pickupAddressLineVisibility
        binding.destinationSubtext.visibility = viewModel.dropoffAddressLineVisibility
        binding.wheelchairContainer.visibility = viewModel.wheelchairAccommodationVisibility
        binding.bicycleContainer.visibility = viewModel.bicycleAccommodationVisibility
    }

    /**
     * Each read builds a new clicks stream. RxBinding sets the view's click listener on subscribe,
     * so a later subscriber takes over from an earlier one.
     */
    val goBackTapped: Observable<Unit>
        get() = binding.goBackButton.clicks()

    val confirmRideTapped: Observable<Unit>
        get() = binding.confirmRideButton.clicks()

    private val binding: RideConfirmationBinding = RideConfirmationBinding.inflate(LayoutInflater.from(activity), this, true).also { applyInsetsAsPadding() }

}
