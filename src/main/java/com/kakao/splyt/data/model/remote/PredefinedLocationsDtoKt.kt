/*
 * Converts a PredefinedLocationsDto into the app's PredefinedLocations, sending each location
 * through its own converter and turning each polygon's coordinates into Google Maps LatLng points,
 * with order kept.
 */
package com.kakao.splyt.data.model.remote

import app.model.PredefinedLocations
import com.google.android.gms.maps.model.LatLng

fun PredefinedLocationsDto.toPredefinedLocation() =
    PredefinedLocations(
        title = title,
        locations = locations.map {
            it.toPredefinedLocation()
        },
        polygons = polygons.map { polygon ->
            polygon.map { coord ->
                LatLng(coord.latitude, coord.longitude)
            }
        }
    )
