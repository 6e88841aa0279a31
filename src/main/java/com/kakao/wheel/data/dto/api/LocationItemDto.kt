/*
 * A named, typed point at a latitude and longitude; no field is nullable.
 */
package com.kakao.wheel.data.dto.api

data class LocationItemDto(
    val lat: Double,
    val lng: Double,
    val name: String,
    val type: String
)
