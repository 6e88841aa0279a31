/*
 * Builds the user-facing text for an available time window and computes the earliest selectable
 * pickup time.
 */
package app.picker

import android.content.Context
import app.resources6.StringIds
import app.ui.util.format
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

/**
 * The pickup method on a boundary still moves a full interval ahead: 10:00 with interval 15 and
 * buffer 60 gives 11:15, and 10:07:30 gives 10:07:30 plus 8 plus 60 minutes, cut to 11:15.
 */
object PickupTimeHelper {
    /**
     * Splits each "HH:MM" on colons and zero-pads the first and last parts, so "9:5" fills 09 and
     * 05. A part that is not a number makes toLong throw.
     */
    fun getAvailableTimeString(
        context: Context,
        earliestHourMin: String,
        latestHourMin: String,
    ): String {
        return format(
            StringIds.rentcar_time_maximum_hour,
            context,
            "start_hh" to (earliestHourMin.split(":").map { it.toLong() }.firstOrNull()?.toString()
                ?.padStart(2, '0') ?: '0'),
            "start_mm" to (earliestHourMin.split(":").map { it.toLong() }.lastOrNull()?.toString()
                ?.padStart(2, '0') ?: '0'),
            "end_hh" to (latestHourMin.split(":").map { it.toLong() }.firstOrNull()?.toString()
                ?.padStart(2, '0') ?: '0'),
            "end_mm" to (latestHourMin.split(":").map { it.toLong() }.lastOrNull()?.toString()
                ?.padStart(2, '0') ?: '0'),
        ).toString()
    }

    // Moves to the next interval boundary, adds the minimum buffer and drops seconds.
    fun ZonedDateTime.getFastestPickupDateTime(
        bufferMinMinutes: Long,
        intervalMin: Int,
    ): ZonedDateTime =
        plusMinutes(bufferMinMinutes + (intervalMin - minute % intervalMin))
            .truncatedTo(ChronoUnit.MINUTES)
}
