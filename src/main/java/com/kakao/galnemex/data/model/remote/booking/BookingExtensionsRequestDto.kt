/*
 * Carries only a flight number, which here cannot be null, unlike BookingExtensionsDto.
 */
package com.kakao.galnemex.data.model.remote.booking

data class BookingExtensionsRequestDto(
    val flight_number: String,
)
