/*
 * Supplies a RegularDestination selection wrapping a new default RegularBooking request on each
 * invocation.
 */
package com.kakao.mdrt.presentation.busstop

import app.booking7.BookingRequest

private object DefaultDestinationStateFactory : () -> BusStopSelection.RegularDestination {
    override fun invoke(): BusStopSelection.RegularDestination = BusStopSelection.RegularDestination(BookingRequest.RegularBooking())
}
