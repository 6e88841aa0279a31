/*
 * Converts a response DTO, mapping srl to bookingId and both endpoints through toBookingLocation.
 */
package com.kakao.splyt.domain.model.booking

import com.kakao.splyt.data.dto.BookingResponseDto

fun BookingResponseDto.toBookingResponse() = BookingResponse(
    bookingId = srl,
    pickup = pickup.toBookingLocation(),
    dropoff = dropoff.toBookingLocation(),
    status = status
)
