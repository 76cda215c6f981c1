package datetime

import android.app.Activity
import android.content.Context
import datetimepicker.DateTimePicker
import io.reactivex.rxjava3.core.Observable
import rows.TripPlannerRow.DepartureTimeItem
import java.lang.ref.WeakReference
import java.util.Date
import javax.inject.Inject

/**
 * The departure-time picker, as trip options calls it: [DatetimePickerHelper]'s date and time
 * dialogs, starting at the item's time; the picked moment goes out on [selectedDates].
 */
class DateTimePickerHelper @Inject constructor(activity: Activity) {

    private val picker = DatetimePickerHelper(WeakReference<Context>(activity))

    fun selectedDates(): Observable<Date> = picker.selectedDate

    fun show(item: DepartureTimeItem) =
        picker.selectParams(DateTimePicker.Config(item.titleRes, item.departureTime, android.R.string.ok))
}
