/*
 * Formats ZonedDateTime values for display, labelling today and tomorrow with string resources and
 * otherwise using locale-aware date patterns; it also renders instants as UTC strings.
 */
package app.ui.util

import android.content.Context
import app.resources8.StringIds
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

private fun ZonedDateTime.formatWithPattern(pattern: String): String {
    return this.format(DateTimeFormatter.ofPattern(pattern, Locale.getDefault()))
}

fun ZonedDateTime.formattedDate(context: Context): String {
    val currentDatetime = ZonedDateTime.now()
    // The difference is counted between calendar dates, this minus now, each in its own zone. A
    // value one calendar day after now gives 1 and shows tomorrow, while any past day is negative
    // and falls to the pattern branch.
    return when (this.daysBetween(currentDatetime)) {
        0 -> context.getString(StringIds.base_today)
        1 -> context.getString(StringIds.base_tomorrow)
        else -> {
            if (this.isSameYear(currentDatetime)) {
                this.formatWithPattern("MM.dd(E)")
            } else {
                this.formatWithPattern("yy.MM.dd(E)")
            }
        }
    }
}

fun ZonedDateTime.formattedTime(): String {
    return this.formatWithPattern("HH:mm")
}

fun ZonedDateTime.formattedDateTime(context: Context): String {
    return this.formattedDate(context) + " " + this.formattedTime()
}

/**
 * UTC 기준 문자열로 변환
 */
fun ZonedDateTime.toUTCString(): String {
    return this.withZoneSameInstant(ZoneOffset.UTC).toString()
}

private fun ZonedDateTime.isSameYear(anotherDt: ZonedDateTime) = this.year == anotherDt.year

private fun ZonedDateTime.daysBetween(anotherDt: ZonedDateTime): Int {
    return ChronoUnit.DAYS.between(anotherDt.toLocalDate(), this.toLocalDate()).toInt()
}
