/*
 * Wraps a single Position, built by converting the DTO's position field.
 */
package com.kakao.splyt.domain.model

import com.kakao.splyt.data.dto.DriverPositionDto
import java.io.Serializable

data class DriverPosition(
    val driverPosition: Position,
) : Serializable

fun DriverPositionDto.toDriverPosition(): DriverPosition {
    return DriverPosition(
        position.toPosition()
    )
}
