/*
 * Converts a bus position into the library's LatLng, latitude first.
 */
package app.booking8

import com.kakao.t.library.core.model.LatLng

fun BusLocation.toLatLng(): LatLng {
    return LatLng(lat, lng)
}
