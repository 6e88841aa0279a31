/*
 * Indexed read of the booking from a PostBookingMainState, giving the same value as
 * BookingProperty[state].
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

object BookingReader {
    operator fun get(state: PostBookingMainState) = state.booking
}
