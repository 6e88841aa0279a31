/*
 * Models a calendar day as blank, a holiday, or a bookable LocalDate.
 */
package calendar.state

import java.time.LocalDate

sealed class DateState {
    data object Blank: DateState()

    data class Holiday(
        val localDate: LocalDate
    ): DateState()

    data class BookableDate(
        val localDate: LocalDate
    ): DateState()
}
