/*
 * Associates a nearby driver's id with that driver's position.
 */
package com.kakao.splyt.data.dto

data class NearbyDriverDto(
        val driver_id: String,
        val position: PositionDto
)
