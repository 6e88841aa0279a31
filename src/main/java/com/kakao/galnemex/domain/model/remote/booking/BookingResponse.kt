/*
 * Domain form of a booking response: the srl and a typed status.
 */
package com.kakao.galnemex.domain.model.remote.booking

data class BookingResponse(
    val srl: Long,
    val status: BookingStatus
)
