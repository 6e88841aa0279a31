package app.ui.util

import java.time.Duration

/**
 * Parts of a [Duration] as java.time's toHoursPart / toMinutesPart give them, for API levels that
 * lack those methods.
 */
object DurationUtils {
    fun toHoursPartCompat(duration: Duration): Int = (duration.toHours() % 24).toInt()

    fun toMinutesPartCompat(duration: Duration): Int = (duration.toMinutes() % 60).toInt()
}
