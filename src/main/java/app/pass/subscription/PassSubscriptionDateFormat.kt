package app.pass.subscription

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/** Date of a subscription row, as year.month.day in the device's time zone (e.g. 2023.09.01). */
internal fun ZonedDateTime.toDateFormatString(): String =
    withZoneSameInstant(java.time.ZoneId.systemDefault())
        .format(DateTimeFormatter.ofPattern("yyyy.MM.dd", Locale.getDefault()))
