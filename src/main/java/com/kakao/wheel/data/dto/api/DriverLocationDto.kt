/*
 * Carries one location sample in which time, coordinates, angle and dr_key are all nullable.
 */
package com.kakao.wheel.data.dto.api

data class DriverLocationDto(
    val time: Int?,
    val lat: Double?,
    val lng: Double?,
    val angle: Float?,
    val dr_key: String?
)
