/*
 * Builds a regular-booking boarding entry with a new RegularBooking request, the default departure
 * and destination, schedule data from getSharedState and the shared fare. It matches
 * DefaultRegionItem's labels but adds a schedule. Each call reads those sources again.
 */
package com.kakao.mdrt.presentation.reservation

import app.booking7.BookingRequest
import com.kakao.mdrt.presentation.reservation.BoardingInfo.EnterRegularBoardingInfo
import app.booking8.BusBookingMockData

object DefaultRegularBoardingInfo : () -> EnterRegularBoardingInfo {
    override fun invoke(): EnterRegularBoardingInfo {
        // Mock 데이터 생성
        val regularBookingRequest = BookingRequest.RegularBooking()

        val departurePoint = defaultDeparture()
        val destinationPoint = defaultDestination()
        val regularDeferredInfo = getSharedState()
        val fare = BusBookingMockData.fare
        // The route id here is 0L, not 1 as in DefaultRegionItem; RegularBoardingItems copies this
        // id into the reservation on confirm.
        return EnterRegularBoardingInfo(
            reservationVo = regularBookingRequest,
            routeId = 0L,
            codeName = "시흥-사당",
            placeName = "MTV단독주택 남측",
            nearInfo = "사당역 3번 출구",
            hasParking = false,
            departureInfo = departurePoint,
            destinationInfo = destinationPoint,
            scheduleInfo = regularDeferredInfo,
            fare = fare
        )
    }

}
