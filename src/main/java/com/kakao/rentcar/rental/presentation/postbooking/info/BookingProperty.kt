/*
 * Lets callers read the booking from a PostBookingMainState with index syntax, as
 * BookingProperty[state].
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

object BookingProperty {
    operator fun get(state: PostBookingMainState) = state.booking
}
