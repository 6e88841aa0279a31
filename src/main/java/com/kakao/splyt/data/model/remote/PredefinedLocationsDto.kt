/*
 * A titled group of predefined locations plus polygons, each given as a list of points.
 */
package com.kakao.splyt.data.model.remote

data class PredefinedLocationsDto(
    val title: String,
    val locations: List<PredefinedLocationDto>,
    val polygons: List<List<PointDto>>,
)
