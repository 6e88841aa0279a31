package com.kakao.mdrt.presentation.reservation

import J0.o0_2
import app.booking7.BookingRequest
import com.kakao.mdrt.presentation.reservation.EnterBoardingState.EnterBoardingInfo

/**
 * Builds a BookingRequest from reservationVo with this route id and the three passenger counts.
 */
internal class ReservationDateClickAction(
    private val onSelected: (BookingRequest) -> Unit,
    private val info: EnterBoardingInfo,
    private val adultCount: o0_2,
    private val teenCount: o0_2,
    private val childCount: o0_2,
) : () -> Unit {
    /**
     * Counts are read on each click, not at construction, so the latest values are sent.
     */
    override fun invoke() {
        onSelected(
            info.reservationVo.copy(
                routeId = info.routeId,
                numberOfAdults = adultCount.getAdultCount(),
                numberOfTeens = teenCount.getTeenCount(),
                numberOfChildren = childCount.getChildCount(),
            ),
        )
    }
}
