/*
 * Coordinates from the remote layer; bearing is nullable and may be absent.
 */
package com.kakao.galnemex.data.model.remote

data class PositionDto(
    val latitude: Double,
    val longitude: Double,
    val bearing: Double?
)
