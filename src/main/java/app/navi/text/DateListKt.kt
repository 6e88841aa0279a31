package app.navi.text

import SG.g_2
import SG.r_2
import SG.t

// Parses "yyyy-M-d" into a date at midnight in UTC+9; returns null when it can't be parsed.
private fun String.parseZonedDate(): t? {
    return try {
        val dateStrings = split("-")
        t.of(
            g_2.of(
                dateStrings[0].toInt(),
                dateStrings[1].toInt(),
                dateStrings[2].toInt(),
                0,
                0,
                0
            ),
            r_2.of("+9")
        )
    } catch (e: Exception) {
        null
    }
}
fun List<String>.toZonedDates(): List<t> {
    // Entries that fail to parse are dropped, so the result can be shorter than the input; order
    // is kept.
    return mapNotNull { it.parseZonedDate() }
}
