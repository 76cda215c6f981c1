package ride

import androidx.annotation.ColorRes
import com.ixnonia.android.rider.R

/**
 * An on-demand ride's status as the rider sees it; [color] is the colour resource its ETA and
 * status are drawn in on the ride card.
 */
enum class RideStatus(@ColorRes val color: Int) {
    LOADING(R.color.ride_status_inactive),
    BOOKED(R.color.ride_status_booked),
    SCHEDULED(R.color.ride_status_booked),
    DRIVER_EN_ROUTE(R.color.ride_status_live),
    ON_TRIP(R.color.ride_status_live),
    COMPLETE(R.color.ride_status_inactive),
    CANCELED(R.color.ride_status_stopped),
    CANCELED_BY_DRIVER(R.color.ride_status_stopped),
    DENIED(R.color.ride_status_stopped),
    NEEDS_APPROVAL(R.color.ride_status_attention)
}
