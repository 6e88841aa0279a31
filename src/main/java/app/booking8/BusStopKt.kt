/*
 * Converts a BusStop's coordinates into the core-model LatLng, passing latitude and then
 * longitude.
 */
package app.booking8

import com.kakao.t.library.core.model.LatLng

fun BusStop.toLatLng() = LatLng(
    latitude, longitude
)
