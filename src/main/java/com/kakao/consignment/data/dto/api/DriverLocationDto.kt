/*
 * Holds one driver position reading, and any of its fields may be null.
 */
package com.kakao.consignment.data.dto.api

data class DriverLocationDto(
    val time: Int?,
    val lat: Double?,
    val lng: Double?,
    val angle: Float?,
    val dr_key: String?,
)
