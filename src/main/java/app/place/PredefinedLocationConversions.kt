/*
 * Turns a preset location into a place model or a map coordinate.
 */
package app.place

import app.model.Place2
import app.model.PlaceType
import app.model.Point2
import com.google.android.gms.maps.model.LatLng

fun PredefinedLocation.toPlace(): Place2 {
    // The placeType here is always PL_SPLYT; the location's own placeType and title are dropped.
    return Place2(
        name = name, placeId = placeId,
        point = Point2(latitude, longitude), address = address,
        placeType = PlaceType.PL_SPLYT, source = source
    )
}

fun PredefinedLocation.toLatLng(): LatLng {
    return LatLng(latitude, longitude)
}
