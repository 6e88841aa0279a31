package com.kakao.mdrt.presentation.busstop

import app.booking7.BookingRequest

/**
 * Regular departure starts from a new RegularBooking, not a SingleBooking.
 */
private object DefaultBusStopStateFactory : () -> SelectBusStopScreenState.RegularDeparture {
    override fun invoke(): SelectBusStopScreenState.RegularDeparture = SelectBusStopScreenState.RegularDeparture(BookingRequest.RegularBooking())
}
