/*
 * Holds a required min and max bound for the available scheduled time.
 */
package com.kakao.wheel.data.dto.api

data class ReservationAvailableTimeDto(
    val min: Long,
    val max: Long
)
