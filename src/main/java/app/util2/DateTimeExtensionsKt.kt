/*
 * Formats zoned times as local hours and minutes, or as UTC ISO-8601 text.
 */
package app.util2

import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Uses a 24-hour clock; the default locale affects only the symbols.
 */
fun ZonedDateTime.formattedTime(): String = formatWithPattern("HH:mm")

private fun ZonedDateTime.formatWithPattern(pattern: String) =
    format(DateTimeFormatter.ofPattern(pattern, Locale.getDefault()))

/**
 * Keeps the same instant, and the text ends in Z.
 */
fun ZonedDateTime.toUTCString(): String = withZoneSameInstant(ZoneOffset.UTC).toString()
