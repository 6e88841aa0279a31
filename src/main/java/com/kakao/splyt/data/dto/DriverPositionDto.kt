/*
 * Wraps a single position that cannot be null, unlike the nullable position in DriverDto.
 */
package com.kakao.splyt.data.dto

data class DriverPositionDto(
    val position: PositionDto
)
