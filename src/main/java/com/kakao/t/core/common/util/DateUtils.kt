package com.kakao.t.core.common.util

import app.ui.util.IsoDateParser
import java.util.Date

/** A history's server time (ISO date-time with offset) as a Date; null when it doesn't parse. */
fun String.toDateFormatForHistory(): Date? = runCatching { Date.from(IsoDateParser.parse(this).toInstant()) }.getOrNull()

object DateUtils {
    fun toDateFormatForHistory(date: String): Date? = date.toDateFormatForHistory()
}
