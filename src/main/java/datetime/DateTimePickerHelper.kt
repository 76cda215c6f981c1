package datetime

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.text.format.DateFormat
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import rows.TripPlannerRow.DepartureTimeItem
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

/**
 * The departure-time picker: a date dialog, then a time dialog, both starting at the item's time;
 * the picked moment goes out on [selectedDates].
 */
class DateTimePickerHelper @Inject constructor(private val activity: Activity) {

    private val dates = PublishSubject.create<Date>()

    fun selectedDates(): Observable<Date> = dates

    fun show(item: DepartureTimeItem) {
        val calendar = Calendar.getInstance().apply { time = item.departureTime }
        DatePickerDialog(activity, { _, year, month, day ->
            calendar.set(year, month, day)
            TimePickerDialog(activity, { _, hour, minute ->
                calendar.set(Calendar.HOUR_OF_DAY, hour)
                calendar.set(Calendar.MINUTE, minute)
                dates.onNext(calendar.time)
            }, calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE], DateFormat.is24HourFormat(activity)).apply {
                setTitle(item.titleRes)
            }.show()
        }, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]).apply {
            setTitle(item.titleRes)
        }.show()
    }
}
