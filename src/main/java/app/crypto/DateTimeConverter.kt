/*
 * Converts between epoch milliseconds and ZonedDateTime values in both directions.
 */
package app.crypto

import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

class DateTimeConverter {

    fun epochTimeMillisToZonedDateTime(epochTimeMillis: Long): ZonedDateTime {
        // Uses the system default zone, so the offset depends on the device setting while the
        // instant stays unchanged.
        val time = ZonedDateTime.ofInstant(Instant.ofEpochMilli(epochTimeMillis), ZoneId.systemDefault())
        return time
    }

    fun zonedDateTimeToEpochTimeMillis(zonedDateTime: ZonedDateTime): Long {
        return zonedDateTime.toInstant().toEpochMilli()
    }


}
