package rows

import androidx.annotation.StringRes
import java.util.Date

/**
 * Rows of the trip planner's fields.
 */
sealed class TripPlannerRow {
    /** The departure-time field: the picker's title and the time it starts at. */
    data class DepartureTimeItem(@StringRes val titleRes: Int, val departureTime: Date) : TripPlannerRow()
}
