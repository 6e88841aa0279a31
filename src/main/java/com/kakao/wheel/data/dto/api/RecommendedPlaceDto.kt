/*
 * Holds one recommended place: type, coordinates and name are required, while every other field is
 * nullable.
 */
package com.kakao.wheel.data.dto.api

import java.util.Date

data class RecommendedPlaceDto(
    val type: String,
    val sub_type: String?,
    val lat: Double,
    val lng: Double,
    val name: String,
    val address: String?,
    val place_id: Int?,
    val place_type: String?,
    val date_time: Date?,
    val t_place_category_code: String?
)
