/*
 * Holds a named gate location as a latitude and longitude.
 */
package com.kakao.splyt.data.model.remote

data class GateDto(
    val name: String,
    val latitude: Double,
    val longitude: Double
)
