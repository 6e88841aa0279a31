package com.kakao.mdrt.presentation.busstop

import app.booking7.BookingRequest

private object DefaultDestinationStateFactory : () -> SelectBusStopScreenState.RegularDestination {
    override fun invoke(): SelectBusStopScreenState.RegularDestination = SelectBusStopScreenState.RegularDestination(BookingRequest.RegularBooking())
}
