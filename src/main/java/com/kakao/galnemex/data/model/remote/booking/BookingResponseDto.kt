/*
 * Holds a booking reply: its numeric srl and a status string.
 */
package com.kakao.galnemex.data.model.remote.booking

data class BookingResponseDto(
    val srl: Long,
    val status: String
)
