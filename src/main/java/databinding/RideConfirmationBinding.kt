/*
 * Binds the ride confirmation layout's devining place and destination lines, the wheelchair and
 * bicycle accommodation rows, pickup time and date, and the confirm and go-back buttons. Each
 * field is looked up once from the inflated root, when the binding is built through the
 * companion's inflate.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.views.TwoLineButton

/**
 * The view binding of layout ride_confirmation, written as Android's view binding would generate it
 * (the Maven build has no binding generator): one field per view with an id.
 */
class RideConfirmationBinding private constructor(val root: View) {
    val deviningPlaceText: TextView = root.findViewById(R.id.devining_place_text)
    val deviningPlaceSubtext: TextView = root.findViewById(R.id.devining_place_subtext)
    val destinationText: TextView = root.findViewById(R.id.destination_text)
    val destinationSubtext: TextView = root.findViewById(R.id.destination_subtext)
    val accommodationLabel: TextView = root.findViewById(R.id.accommodation_label)
    val wheelchairContainer: View = root.findViewById(R.id.wheelchair_container)
    val wheelchairText: TextView = root.findViewById(R.id.wheelchair_text)
    val bicycleContainer: View = root.findViewById(R.id.bicycle_container)
    val bicycleText: TextView = root.findViewById(R.id.bicycle_text)
    val pickupTime: TextView = root.findViewById(R.id.pickup_time)
    val pickupDate: TextView = root.findViewById(R.id.pickup_date)
    /**
     * The call site casts the found view to TwoLineButton, so a different view class under this id
     * throws ClassCastException while the binding is built.
     */
    val confirmRideButton: TwoLineButton = root.findViewById(R.id.confirm_ride_button)
    val goBackButton: View = root.findViewById(R.id.go_back_button)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RideConfirmationBinding {
            // Passing parent with attachToRoot false returns the layout's own root, with layout
            // params taken from the parent.
            val root = inflater.inflate(R.layout.ride_confirmation, parent, false)
            // When attachToParent is true but parent is null, nothing is attached.
            if (attachToParent) parent?.addView(root)
            return RideConfirmationBinding(root)
        }
    }
}
