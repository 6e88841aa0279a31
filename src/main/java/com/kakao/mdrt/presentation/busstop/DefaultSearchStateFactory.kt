package com.kakao.mdrt.presentation.busstop

import app.booking7.BookingRequest

/**
 * Each call builds a Departure state around a new SingleBooking request.
 */
private object DefaultSearchStateFactory : () -> SelectBusStopScreenState.Departure {
    override fun invoke(): SelectBusStopScreenState.Departure = SelectBusStopScreenState.Departure(BookingRequest.SingleBooking())
}
