/*
 * Supplies a RegularDeparture selection wrapping a new default RegularBooking request on each
 * invocation.
 */
package com.kakao.mdrt.presentation.busstop

import app.booking7.BookingRequest

private object DefaultBusStopStateFactory : () -> BusStopSelection.RegularDeparture {
    override fun invoke(): BusStopSelection.RegularDeparture = BusStopSelection.RegularDeparture(BookingRequest.RegularBooking())
}
