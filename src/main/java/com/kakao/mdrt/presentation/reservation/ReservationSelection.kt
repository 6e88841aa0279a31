/*
 * Holds which kind of reservation is chosen: a single booking with two month date lists, a regular
 * booking with one date list, or nothing.
 */
package com.kakao.mdrt.presentation.reservation

import app.booking7.BookingRequest
import calendar.state.DateState

sealed class ReservationSelection {

    /**
     * Both calendar lists default to empty, so only the booking and end date must be given.
     */
    data class SelectDate(
        val reservationVo: BookingRequest.SingleBooking,
        val regularScheduleEndDate: String,
        val currentMonthCalendarDateList: List<DateState> = emptyList(),
        val nextMonthCalendarDateList: List<DateState> = emptyList(),
    ) : ReservationSelection()

    data class SelectWeek(
        val reservationVo: BookingRequest.RegularBooking,
        val calendarDateList: List<DateState>,
    ) : ReservationSelection()

    data object NoneSelection : ReservationSelection() {
        /**
         * Replaces the data object's default name, NoneSelection, with "None".
         */
        override fun toString(): String = "None"
    }
}
