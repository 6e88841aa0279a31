package app.navi.text

import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.ZonedDateTime

// Parses "yyyy-M-d" into a date at midnight in UTC+9; returns null when it can't be parsed.
private fun String.parseZonedDate(): ZonedDateTime? {
    return try {
        val dateStrings = split("-")
        ZonedDateTime.of(
            LocalDateTime.of(
                dateStrings[0].toInt(),
                dateStrings[1].toInt(),
                dateStrings[2].toInt(),
                0,
                0,
                0
            ),
            ZoneOffset.of("+9")
        )
    } catch (e: Exception) {
        null
    }
}
fun List<String>.toZonedDates(): List<ZonedDateTime> {
    // Entries that fail to parse are dropped, so the result can be shorter than the input; order
    // is kept.
    return mapNotNull { it.parseZonedDate() }
}
