/*
 * Builds a single-booking boarding entry with a new SingleBooking request, the default departure
 * and destination, the shared fare, and fixed route and stop labels; each call returns a new
 * EnterBoardingInfo.
 */
package com.kakao.mdrt.presentation.reservation

import app.booking7.BookingRequest
import com.kakao.mdrt.presentation.reservation.BoardingInfo.EnterBoardingInfo
import app.booking8.BusBookingMockData

object DefaultRegionItem : () -> EnterBoardingInfo {
    override fun invoke(): EnterBoardingInfo {
        val bookingRequest = BookingRequest.SingleBooking()
        val departure = defaultDeparture()
        val destination = defaultDestination()
        val fare = BusBookingMockData.fare
        // The route id here is 1 and the labels are literals, so every entry built by this object
        // points at the same route and stop.
        return EnterBoardingInfo(
            reservationVo = bookingRequest,
            routeId = 1,
            codeName = "시흥-사당",
            placeName = "MTV단독주택 남측",
            nearInfo = "사당역 3번 출구",
            hasParking = false,
            departureInfo = departure,
            destinationInfo = destination,
            fare = fare
        )
    }
}
