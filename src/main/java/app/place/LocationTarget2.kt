/*
 * Names where a location comes from: a place, a raw coordinate or nothing, and reduces each case
 * to an optional coordinate.
 */
package app.place

import app.model.Place2
import app.model.toLatLng
import com.google.android.gms.maps.model.LatLng

sealed class LocationTarget2 {
    data class PlaceFrom(val place: Place2): LocationTarget2()
    data class LatLngFrom(val latLng: LatLng): LocationTarget2()
    data object None : LocationTarget2()

    /**
     * None falls through to else and yields null, so callers must handle a missing coordinate.
     */
    fun toLatLng(): LatLng? = when {
        this is PlaceFrom -> place.toLatLng()
        this is LatLngFrom -> latLng
        else -> null
    }
}
