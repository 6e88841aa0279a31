/*
 * Models the boarding-time selection step as a closed set of states: nothing selected, or a single
 * or regular booking request paired with its options.
 */
package com.kakao.mdrt.presentation.reservation

import app.booking7.BookingRequest
import app.booking8.BookableBus
import app.booking8.RegularBookingInfo

sealed class BoardingTimeState {
    data object None : BoardingTimeState()

    /**
     * The bus list defaults to null, so this state can exist before any buses are supplied.
     */
    data class SelectBoardingTime(
        val reservationVo: BookingRequest.SingleBooking,
        val bookableBusList: List<BookableBus>? = null,
    ) : BoardingTimeState()

    data class SelectRegularBoardingTime(
        val reservationVo: BookingRequest.RegularBooking,
        val regularBookingInfoList: List<RegularBookingInfo>? = null,
    ) : BoardingTimeState()
}
