/*
 * Sets an accessibility content description that puts the getOnBusStop stop name and the
 * getOffBusStop stop name from the reservation into fixed Korean text.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.kakao.mdrt.presentation.reservation.EnterBoardingState.EnterBoardingInfo

internal class BusStopSemanticsApplier(private val info: EnterBoardingInfo) :
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        val description = "승하차 정류장 선택 ${info.reservationVo
            .getOnBusStop
            ?.busStopName ?: ""} 정류장 탑승 ${info
            .reservationVo
            .getOffBusStop
            ?.busStopName ?: ""} 정류장 하차"
        receiver.contentDescription = description
    }
}
