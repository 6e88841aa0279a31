/*
 * Holds the short booking reply: serial, pickup and dropoff locations, and the raw status.
 */
package com.kakao.splyt.data.model.remote.booking

import com.kakao.splyt.data.model.remote.BookingLocationDto

data class BookingResponseDto(
    val srl: Long,
    val pickup: BookingLocationDto,
    val dropoff: BookingLocationDto,
    val status: String,
)
