/*
 * Maps a position DTO onto a serializable domain value holding latitude, longitude and bearing.
 */
package com.kakao.splyt.domain.model

import com.kakao.splyt.data.dto.PositionDto
import java.io.Serializable

data class Position(val latitude: Double, val longitude: Double, val bearing: Int) : Serializable {
}

fun PositionDto.toPosition(): Position {
    return Position(latitude, longitude, bearing)
}
