/*
 * Describes a region by its id, country code, name, timezone and recommended places.
 */
package com.kakao.galnemex.data.model.remote

data class RegionDto(
    val srl: Long,
    val country_code: String,
    val name: String,
    val timezone: String,
    val recommendation_places: List<PlaceDto>
)
