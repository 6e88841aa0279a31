/*
 * Turns a calendar date into a zoned date-time at midnight in the given zone.
 */
package app.time2

import app.location.model.YearMonthDay
import java.time.ZoneId
import java.time.ZonedDateTime

fun YearMonthDay.toZonedDateTime(zoneId: ZoneId): ZonedDateTime {
    return ZonedDateTime.of(
        year, month, dayOfMonth, 0, 0, 0, 0, zoneId
    )
}
