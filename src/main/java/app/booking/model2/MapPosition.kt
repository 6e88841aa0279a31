/*
 * Describes where the map should move: a centre point with zoom, or bounds to fit.
 */
package app.booking.model2

import com.google.android.gms.maps.model.LatLngBounds

sealed class MapPosition {
    data class LatLngPosition(
        val latitude: Double,
        val longitude: Double,
        val zoom: Float = 14.0f,
    ): MapPosition()

    data class LatLngBoundsPosition(
        val latLngBounds: LatLngBounds
    ): MapPosition()
}
