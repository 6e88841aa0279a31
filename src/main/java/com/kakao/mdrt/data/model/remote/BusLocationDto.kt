/*
 * Serializable bus position made of latitude, longitude and an integer angle, handled by
 * kotlinx.serialization.
 */
package com.kakao.mdrt.data.model.remote

import kotlinx.serialization.Serializable

@Serializable
data class BusLocationDto(
    val lat: Double,
    val lng: Double,
    val angle: Int,
)
