/*
 * Calendar date made of a YearMonth plus day, with field-by-field ordering comparisons.
 */
package app.location.model

import java.time.YearMonth

data class YearMonthDay(
    val yearMonth: YearMonth,
    val dayOfMonth: Int
) {
    /**
     * Uses java.time numbering, 1 for Monday through 7 for Sunday. It throws if dayOfMonth is
     * invalid.
     */
    val dayOfWeek: Int
        get() = yearMonth.atDay(dayOfMonth).dayOfWeek.value

    /**
     * Compares year, then month, then day. For example, month 3 day 5 is after month 2 day 28.
     */
    fun isAfter(other: YearMonthDay): Boolean {
        return year > other.year ||
                (year == other.year && month > other.month) ||
                (year == other.year && month == other.month && dayOfMonth > other.dayOfMonth)
    }

    fun isBefore(other: YearMonthDay): Boolean {
        return !isSame(other) && !isAfter(other)
    }

    fun isSame(other: YearMonthDay): Boolean {
        return this.year == other.year && this.month == other.month && this.dayOfMonth == other.dayOfMonth
    }

    val month: Int
        get() = yearMonth.monthValue
    val year: Int
        get() = yearMonth.year
}
