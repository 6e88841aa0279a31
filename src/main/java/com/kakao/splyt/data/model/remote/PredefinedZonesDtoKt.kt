/*
 * Maps a PredefinedZonesDto to the app's PredefinedZones, turning every raw lat/lng pair into a
 * Google Maps LatLng while keeping each polygon's nesting and point order.
 */
package com.kakao.splyt.data.model.remote

import app.model.PredefinedZones
import com.google.android.gms.maps.model.LatLng

/**
 * Latitude is passed first, which matches the LatLng constructor's order.
 */
fun PredefinedZonesDto.LatLngDto.toLatLng() =
    LatLng(
        lat,
        lng
    )

fun PredefinedZonesDto.toPredefinedZones() =
    PredefinedZones(
        name = name,
        includePolygons = include_polygons.map { polygon ->
            polygon.map { it.toLatLng() }
        },
        excludePolygons = exclude_polygons.map { polygon ->
            polygon.map { it.toLatLng() }
        },
        displayPoints = display_points.map { it.toLatLng() },
        type = type
    )
