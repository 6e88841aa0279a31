/*
 * Formats a zoned time as local date-time text with no offset, using the same pattern that toDate
 * parses.
 */
package app.ext2

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

fun ZonedDateTime.toServerFormat(): String {
    return format(
        DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"),
    )
}
