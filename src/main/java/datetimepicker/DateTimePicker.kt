package datetimepicker

import androidx.annotation.StringRes
import java.util.Date

/**
 * A date-then-time picker's settings.
 */
object DateTimePicker {
    /**
     * @param titleRes the picker's title
     * @param date the date and time it starts at
     * @param buttonRes the label of the button that confirms the choice
     */
    data class Config(@StringRes val titleRes: Int, val date: Date, @StringRes val buttonRes: Int)
}
