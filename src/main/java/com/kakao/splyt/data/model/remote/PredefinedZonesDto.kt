/*
 * Describes a remote zone with its name, include and exclude polygons, display points and a type
 * string, all as lat/lng pairs.
 */
package com.kakao.splyt.data.model.remote

data class PredefinedZonesDto(
    val name: String,
    val include_polygons: List<List<LatLngDto>>,
    val exclude_polygons: List<List<LatLngDto>>,
    val display_points: List<LatLngDto>,
    val type: String
) {
    data class LatLngDto(
        val lat: Double,
        val lng: Double
    )
}
