/*
 * Parses an ISO local date-time followed by an offset into a ZonedDateTime, keeping either the
 * parsed offset or the same instant in the device's default zone.
 */
package app.ui.util

import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder

object IsoDateParser {
    /**
     * The optional offset sections are tried in order, so "+05:30", "+0530", "+05" and "Z" all
     * parse. A string with no offset yields no zone, and parse then throws.
     */
    private val formatter = DateTimeFormatterBuilder()
        .append(DateTimeFormatter.ISO_LOCAL_DATE_TIME) // Basic date-time
        .optionalStart()
        .appendOffset("+HH:MM", "+00:00") // Offset format with colon
        .optionalEnd()
        .optionalStart()
        .appendOffset("+HHMM", "+0000") // Offset format without colon
        .optionalEnd()
        .optionalStart()
        .appendOffset("+HH", "Z") // Hour-only offset, "Z" for zero
        .optionalEnd()
        .toFormatter()

    fun parse(dateTimeStr: String): ZonedDateTime {
        return ZonedDateTime.parse(dateTimeStr, formatter)
    }

    /**
     * The instant is kept and only the zone changes, so 10:00+02:00 becomes 08:00 when the default
     * zone is UTC.
     */
    fun parseWithDefaultZone(dateTimeStr: String): ZonedDateTime {
        return ZonedDateTime.parse(dateTimeStr, formatter)
            .withZoneSameInstant(ZoneId.systemDefault())
    }
}
