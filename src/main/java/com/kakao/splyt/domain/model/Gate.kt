/*
 * Pairs a gate name with a Point, built from a DTO or from a list of DTOs in order.
 */
package com.kakao.splyt.domain.model

import com.kakao.splyt.data.dto.GateDto
import java.io.Serializable

data class Gate(
    val name: String,
    val point: Point,
) : Serializable

fun GateDto.toGate(): Gate {
    // The DTO's separate latitude and longitude are passed to Point as latitude first, then
    // longitude.
    return Gate(
        name = name,
        point = Point(latitude, longitude),
    )
}

fun List<GateDto>.toGates(): List<Gate> {
    return this.map {
        it.toGate()
    }
}
