/*
 * Carries a current coordinate, a required region name and optional destination coordinates, POI
 * and region code.
 */
package com.kakao.t.library.now.here.support.data.dto

data class NowHereSupportLocationDto(
    val lat: Double,
    val lng: Double,
    val destination_lat: Double? = null,
    val destination_lng: Double? = null,
    val poi: NowHereSupportPoiDto? = null,
    val region_code: String? = null,
    val region_name: String,
)
