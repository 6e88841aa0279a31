/*
 * Remote booking payload describing the driver and car; review_score is nullable.
 */
package com.kakao.galnemex.data.model.remote.booking

data class BookingDriverDto(
    val first_name: String,
    val profile_picture: String,
    val model: String,
    val make: String,
    val car_number: String,
    val review_score: Int?,
)
