/*
 * Formats dates as text in the default locale, omitting the year for dates in the current year.
 */
package app.ext2

import java.text.SimpleDateFormat
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

private fun ZonedDateTime.formatFromPattern(pattern: String): String {
    return format(DateTimeFormatter.ofPattern(pattern, Locale.getDefault()))
}

/**
 * Each value's year is read in its own zone, so two instants near New Year in different zones can
 * disagree.
 */
private fun ZonedDateTime.isSameYear(dateTime: ZonedDateTime): Boolean =
    this.year == dateTime.year

fun ZonedDateTime.formattedDateWithoutNow(): String {
    // Now is taken in the system default zone.
    val now = ZonedDateTime.now()
    return if (isSameYear(now)) {
        formatFromPattern("MM.dd(E)")
    } else {
        formatFromPattern("yy.MM.dd(E)")
    }
}

/**
 * A new SimpleDateFormat is built on each call, so none is shared between threads.
 */
fun Date.toDateFormat(format: String): String {
    return SimpleDateFormat(format, Locale.getDefault()).format(this)
}
