/*
 * Holds a location's coordinates and region code and names, an optional POI, and a region-code
 * list that defaults to empty but may be null.
 */
package com.kakao.t.now.here.data.model.response

data class NowHereLocationDto(
    val all_region_codes: List<String>? = emptyList(),
    val lat: Double,
    val lng: Double,
    val poi: NowHerePoiDto? = null,
    val region_code: String,
    val region_name: String,
    val region_full_name: String,
)
