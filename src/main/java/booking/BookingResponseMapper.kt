/*
 * Maps a booking response DTO to the domain BookingResponse.
 */
package booking

import com.kakao.galnemex.data.model.remote.booking.BookingResponseDto

fun BookingResponseDto.toBookingResponse(): BookingResponse {
    // The status string must equal a BookingStatus value exactly, otherwise
    // IllegalArgumentException is thrown.
    return BookingResponse(
        srl = srl,
        status = BookingStatus.values().firstOrNull { it.value == status }
            ?: throw IllegalArgumentException("""$status to BookingStatus convert error""")
    )
}
