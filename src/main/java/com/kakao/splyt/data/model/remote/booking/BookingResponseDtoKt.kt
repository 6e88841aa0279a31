/*
 * Converts the short booking reply into its domain form, renaming srl to bookingId and converting
 * both locations.
 */
package com.kakao.splyt.data.model.remote.booking

import app.booking.model.BookingResponse
import com.kakao.splyt.data.model.remote.toBookingLocation

/**
 * [BookingResponseDto] 응답을 [BookingResponse]로 매핑함.
 */
fun BookingResponseDto.toBookingResponse(): BookingResponse {
    // The status stays a plain string here, unlike BookingData.
    return BookingResponse(
        bookingId = srl,
        pickup = pickup.toBookingLocation(),
        dropoff = dropoff.toBookingLocation(),
        status = status,
    )
}
