/*
 * Turns dates into ascending, de-duplicated, comma-joined week-of-month numbers.
 */
package reservation.ui

import java.time.LocalDate
import java.time.temporal.WeekFields
import java.util.Locale

object WeekOfMonthFormatter {
    const val normalReserve = "normal_reserve"
    const val advanceReserve = "advance_reserve"

    fun getWeekOfMonthString(localDateList: List<LocalDate>): String {
        // The default locale sets the first weekday and minimum days, so the same dates can give
        // different numbers on other devices.
        val weekFields = WeekFields.of(Locale.getDefault())
        return localDateList.map { it.get(weekFields.weekOfMonth()) }
            .toSortedSet()
            .joinToString(",")
    }
}
