/*
 * Supplies a Departure selection wrapping a new default SingleBooking request each call.
 */
package com.kakao.mdrt.presentation.busstop

import app.booking7.BookingRequest

private object DefaultSearchStateFactory : () -> BusStopSelection.Departure {
    override fun invoke(): BusStopSelection.Departure = BusStopSelection.Departure(BookingRequest.SingleBooking())
}
