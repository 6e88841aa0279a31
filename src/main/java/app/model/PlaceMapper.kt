/*
 * Converts a place to a Maps LatLng, and builds a Place2 from a BookingLocation. The name becomes
 * empty when there is no search keyword, and the source falls back to UNKNOWN.
 */
package app.model

import app.booking.model.BookingLocation
import com.google.android.gms.maps.model.LatLng

fun Place2.toLatLng() = LatLng(point.latitude, point.longitude)

fun BookingLocation.toPlace(): Place2 =
    Place2(
        name = searchKeyword ?: "",
        address = address,
        point = Point2(latitude, longitude),
        placeId = placeId,
        placeType = placeType,
    )
