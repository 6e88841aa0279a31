package com.kakao.mdrt.presentation.reservation

import J0.o0_2
import app.booking7.BookingRequest
import com.kakao.mdrt.presentation.reservation.EnterBoardingState.EnterBoardingInfo

/**
 * Builds the same request as ReservationDateClickAction: reservationVo with route id and passenger
 * counts.
 */
internal class BusStopClickAction(
    private val onSelected: (BookingRequest) -> Unit,
    private val info: EnterBoardingInfo,
    private val adultCount: o0_2,
    private val teenCount: o0_2,
    private val childCount: o0_2,
) : () -> Unit {
    /**
     * Fields other than route id and counts stay as they are in reservationVo.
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
