/*
 * Carries a booking location's coordinates, search keyword, address, name and optional place and
 * zone identifiers in snake_case field form.
 */
package com.kakao.galnemex.data.model.remote.booking

data class BookingLocationDto(
    val latitude: Double,
    val longitude: Double,
    val search_keyword: String,
    val address: String,
    val name: String,
    val place_id: String?,
    val zone_type: String?,
)
