/*
 * Formats a ZonedDateTime with its weekday in the default locale. The year is left out when it
 * equals the current year.
 */
package app.util4

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

private fun ZonedDateTime.formatWithPattern(pattern: String): String {
    return format(DateTimeFormatter.ofPattern(pattern, Locale.getDefault()))
}

private fun ZonedDateTime.isSameYear(dateTime: ZonedDateTime): Boolean {
    return this.year == dateTime.year
}

/**
 * 주어진 ZonedDateTime 객체를 기준으로 특정 형식의 날짜와 시간 문자열로 변환합니다.
 */
fun ZonedDateTime.formattedDateTime(): String = ZonedDateTime.now().let {
    // now() uses the system zone, while this.year comes from the receiver's zone, so the two years
    // can differ near a year boundary.
    when (this.isSameYear(it)) {
        true -> {
            formatWithPattern("MM.dd(E) HH:mm")
        }

        false -> {
            formatWithPattern("yy.MM.dd(E) HH:mm")
        }
    }
}
