/*
 * Builds the booking request transfer object from the domain request, converting the pickup and
 * drop-off locations and the extensions through their own mappers.
 */
package com.kakao.galnemex.domain.model.remote.booking

import com.kakao.galnemex.data.model.remote.booking.BookingRequestDto

fun BookingRequest.toBookingRequestDTO(): BookingRequestDto {
    // Arguments are passed by position, so their order must match the transfer class constructor.
    return BookingRequestDto(
        countryCode,
        regionSrl,
        pickUp.toBookingLocationDTO(),
        dropOff.toBookingLocationDTO(),
        estimateSrl,
        autoPayCardKey,
        paymentMethodType,
        useTpoint,
        couponId,
        phoneNumber,
        bookingDt,
        extensions.toBookingExtensionsDTO()
    )
}
