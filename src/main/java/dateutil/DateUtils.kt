package dateutil

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The hour of the day (0 to 23) of the current time in the default time zone.
 */
val hourOfDay: Int
    get() = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)

/**
 * This time with minutes, seconds and milliseconds cleared, so times within one hour compare equal.
 */
fun Date.toStartOfHour(): Date = Calendar.getInstance().apply {
    time = this@toStartOfHour
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.time

/**
 * Hour and minute on the 24-hour clock, e.g. "09:00".
 */
fun Date.toTimeString(): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(this)
