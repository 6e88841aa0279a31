/*
 * Records where a map position came from, a saved location or a raw coordinate. toLatLng reduces
 * either source to the library's LatLng.
 */
package app.booking.model2

import app.model3.Location2
import com.kakao.t.library.core.model.LatLng

sealed class PositionSource {
    data class LocationFrom(
        val location: Location2,
    ) : PositionSource()

    data class LatLngFrom(
        val latLng: LatLng,
    ) : PositionSource()

    fun toLatLng(): LatLng? =
        when (this) {
            is LocationFrom -> LatLng(location.latitude, location.longitude)
            is LatLngFrom -> latLng
            else -> null
        }
}
