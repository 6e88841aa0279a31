/*
 * A booking with a possibly null srl, non-null pickup and dropoff places, and a status string.
 */
package com.kakao.splyt.data.dto

data class BookingResponseDto(
    val srl: Long?,
    val pickup: BookingLocationDto,
    val dropoff: BookingLocationDto,
    val status: String,
)
