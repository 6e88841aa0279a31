/*
 * Property reference object for PostBookingMainState.booking, whose signature returns the Booking
 * domain entity.
 */
package com.kakao.rentcar.presentation.postbooking.info

import kotlin.jvm.internal.PropertyReference1Impl

internal object BookingProperty : PropertyReference1Impl(
    PostBookingMainState::class.java,
    "booking",
    "getBooking()Lcom/kakao/rentcar/domain/entity/Booking;",
    0
) {

    /**
     * The cast fails on a null receiver or one of another type.
     */
    override fun get(receiver: Any?): Any? = (receiver as PostBookingMainState).booking
}
