/*
 * Supplies a Destination selection wrapping a new default SingleBooking request on each call.
 */
package com.kakao.mdrt.presentation.busstop

import app.booking7.BookingRequest

private object DefaultSelectionStateFactory : () -> BusStopSelection.Destination {
    override fun invoke(): BusStopSelection.Destination = BusStopSelection.Destination(BookingRequest.SingleBooking())
}
