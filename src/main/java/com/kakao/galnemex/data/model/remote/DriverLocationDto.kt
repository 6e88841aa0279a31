/*
 * Holds a driver position with its command type and booking; every field is nullable.
 */
package com.kakao.galnemex.data.model.remote

data class DriverLocationDto(
    val command_type: String?,
    val booking_srl: Long?,
    val location: PositionDto?
)
