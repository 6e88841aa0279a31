package com.kakao.mdrt.presentation.busstop

import app.booking7.BookingRequest

/**
 * Each call builds a Destination state around a new SingleBooking request.
 */
private object DefaultSelectionStateFactory : () -> SelectBusStopScreenState.Destination {
    override fun invoke(): SelectBusStopScreenState.Destination = SelectBusStopScreenState.Destination(BookingRequest.SingleBooking())
}
