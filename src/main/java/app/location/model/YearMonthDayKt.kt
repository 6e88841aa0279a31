/*
 * Takes calendar fields in the value's own zone, without conversion.
 */
package app.location.model

import java.time.YearMonth
import java.time.ZonedDateTime

fun ZonedDateTime.toYearMonthDay(): YearMonthDay {
    return YearMonthDay(
        yearMonth = YearMonth.of(year, monthValue), dayOfMonth = dayOfMonth
    )
}
