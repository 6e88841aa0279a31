/*
 * Holds a POI's code, name, both address strings, coordinates and nested region, plus a
 * poi_code_changed flag.
 */
package com.kakao.t.now.here.data.model.response

data class NowHerePoiDetailDto(
    val address_legacy: String,
    val address_road: String,
    val code: String,
    val lat: Double,
    val lng: Double,
    val name: String,
    val region: NowHerePoiRegionDto,
    val poi_code_changed: Boolean,
)
