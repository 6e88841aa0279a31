/*
 * A named, typed point given by non-null latitude and longitude doubles.
 */
package com.kakao.consignment.data.dto.api

data class LocationItemDto(
    val lat: Double,
    val lng: Double,
    val name: String,
    val type: String,
)
