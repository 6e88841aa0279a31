/*
 * Maps a booking response transfer object to the domain model by resolving its status string to an
 * enum entry.
 */
package com.kakao.galnemex.domain.model.remote.booking

import com.kakao.galnemex.data.model.remote.booking.BookingResponseDto

fun BookingResponseDto.toBookingResponse(): BookingResponse {
    return BookingResponse(
        srl = this.srl,
        status = BookingStatus.values().find {
            it.value == this.status
        } ?: throw IllegalArgumentException("$status to BookingStatus convert error")
    )
}
