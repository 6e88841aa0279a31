/*
 * Carries remote place data in snake_case fields, with coordinates as Doubles and no nullable
 * fields.
 */
package com.kakao.galnemex.data.model.remote

data class PlaceDto(
    val name: String,
    val image_url: String,
    val place_id: String,
    val latitude: Double,
    val longitude: Double,
    val country_code: String,
    val city: String,
    val address: String,
)
