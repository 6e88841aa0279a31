/*
 * Accepts only a SingleBooking request and ignores it, doing nothing at all.
 */
package com.kakao.mdrt.presentation.reservation

import app.booking7.BookingRequest

internal object NoOpFormSummaryHandler : (BookingRequest.SingleBooking) -> Unit {
    override fun invoke(booking: BookingRequest.SingleBooking) {}
}
