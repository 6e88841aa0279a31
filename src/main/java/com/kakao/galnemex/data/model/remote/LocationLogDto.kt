/*
 * Carries one location log entry, where only the place id and place name may be null.
 */
package com.kakao.galnemex.data.model.remote

data class LocationLogDto(
    val country_code: String,
    val product_code: String,
    val type: String,
    val lat: Double,
    val lng: Double,
    val place_id: String?,
    val place_name: String?,
)
