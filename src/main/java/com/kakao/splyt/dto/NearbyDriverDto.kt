/*
 * Pairs a driver_id string with a PositionDto for that driver.
 */
package com.kakao.splyt.dto

data class NearbyDriverDto(
    val driver_id: String,
    val position: PositionDto
)
