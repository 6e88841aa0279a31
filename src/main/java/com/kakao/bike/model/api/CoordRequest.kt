/*
 * Holds a bare lat/lng pair with property names lat and lng.
 */
package com.kakao.bike.model.api

data class CoordRequest(
    val lat: Double,
    val lng: Double
)
