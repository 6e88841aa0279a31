/*
 * Converts a Location2 to a LatLng by copying its latitude and longitude.
 */
package app.booking8

import com.kakao.t.library.core.model.LatLng

fun Location2.toLatLng(): LatLng =
    LatLng(this.latitude, this.longitude)
