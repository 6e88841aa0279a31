/*
 * Describes one booking place, in which only the coordinates and place_id are non-null.
 */
package com.kakao.splyt.data.dto

data class BookingLocationDto(
    val latitude: Double,
    val longitude: Double,
    val search_keyword: String?,
    val address: String?,
    val country_code: String?,
    val place_id: String,
    val city: String?,
)
