/*
 * Opens a date dialog, then a time dialog from inside its callback, both working on one Calendar
 * seeded with the config's date. The time dialog starts at that date's hour and minute. Each
 * selectParams call builds its own dialogs and calendar, but every confirmed result goes to the
 * same stream.
 */
package datetime

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.text.format.DateFormat
import datetimepicker.DateTimePicker
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

/**
 * Lets the rider pick a date from today on and then a time of day, starting from a
 * [DateTimePicker.Config]'s date; the chosen moment, to the minute, comes out of [selectedDate].
 * Cancelling either dialog picks nothing.
 */
class DatetimePickerHelper @Inject constructor(private val contextRef: WeakReference<Context>) {

    /**
     * A PublishSubject replays nothing, so only subscribers present when a time is confirmed
     * receive it.
     */
    private val selections = PublishSubject.create<Date>()

    val selectedDate: Observable<Date> = selections

    fun selectParams(config: DateTimePicker.Config) {
        // Once the weakly held context has been collected, the call shows nothing and emits
        // nothing.
        val context = contextRef.get() ?: return
        val calendar = Calendar.getInstance().apply { time = config.date }
        DatePickerDialog(context, { _, year, month, day ->
            calendar.set(year, month, day)
            TimePickerDialog(context, { _, hour, minute ->
                calendar.set(Calendar.HOUR_OF_DAY, hour)
                calendar.set(Calendar.MINUTE, minute)
                // Seconds and milliseconds are zeroed, so a start of 14:05:37.250 confirmed at
                // 14:05 yields exactly 14:05:00.000.
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                selections.onNext(calendar.time)
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(context)).apply {
                setTitle(config.titleRes)
                // Relabels the confirm button while keeping the dialog itself as its click
                // listener, which is what delivers the time to the callback.
                setButton(DialogInterface.BUTTON_POSITIVE, context.getString(config.buttonRes), this)
            }.show()
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).apply {
            setTitle(config.titleRes)
            // Days before today can't be picked; the time dialog sets no limit.
            datePicker.minDate = System.currentTimeMillis()
        }.show()
    }
}
