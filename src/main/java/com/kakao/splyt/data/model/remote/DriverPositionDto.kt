/*
 * Wraps one non-null PositionDto giving a driver's position.
 */
package com.kakao.splyt.data.model.remote

data class DriverPositionDto (
    val position: PositionDto
)
