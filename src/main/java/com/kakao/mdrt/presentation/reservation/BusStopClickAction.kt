/*
 * Turns a bus stop click into a booking request: the stored reservationVo is copied with the
 * info's routeId and the three passenger counts, then handed to onSelected.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.runtime.MutableIntState
import app.booking7.BookingRequest
import com.kakao.mdrt.presentation.reservation.EnterBoardingState.EnterBoardingInfo

internal class BusStopClickAction(
    private val onSelected: (BookingRequest) -> Unit,
    private val info: EnterBoardingInfo,
    private val adultCount: MutableIntState,
    private val teenCount: MutableIntState,
    private val childCount: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        onSelected(
            info.reservationVo.copy(
                routeId = info.routeId,
                numberOfAdults = adultCount.getAdultCount(),
                numberOfTeenagers = teenCount.getTeenCount(),
                numberOfChildren = childCount.getChildCount(),
            ),
        )
    }
}
