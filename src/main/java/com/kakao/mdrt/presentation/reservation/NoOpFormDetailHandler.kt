/*
 * Accepts only a RegularBooking request and ignores it, doing nothing at all.
 */
package com.kakao.mdrt.presentation.reservation

import app.booking7.BookingRequest

internal object NoOpFormDetailHandler : (BookingRequest.RegularBooking) -> Unit {
    override fun invoke(booking: BookingRequest.RegularBooking) {}
}
