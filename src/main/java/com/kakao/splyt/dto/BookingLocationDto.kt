/*
 * Booking location with required latitude and longitude; every text field can be null.
 */
package com.kakao.splyt.dto

data class BookingLocationDto(
    val latitude: Double,
    val longitude: Double,
    val search_keyword: String?,
    val address: String?,
    val country_code: String?,
    val city: String?
)
