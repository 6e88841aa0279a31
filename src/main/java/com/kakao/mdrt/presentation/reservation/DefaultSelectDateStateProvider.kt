/*
 * Supplies the starting date-selection result: a regular booking built from its default arguments
 * and no selected dates.
 */
package com.kakao.mdrt.presentation.reservation

import app.booking7.BookingRequest

internal object DefaultSelectDateStateProvider : () -> SelectDate.Result {
    override fun invoke(): SelectDate.Result =
        SelectDate.Result(
            selectedRegularSchedule = BookingRequest.RegularBooking(),
            selectedDates = emptyList(),
        )
}
