/*
 * Converts coordinates between GeoLatLng and several map, domain, search and Android location
 * types, with GeoLatLng as the common hub. Each source type first becomes a GeoLatLng through its
 * latLng property. The generic cast then picks the target type by its reified class.
 */
package app.geo

import android.location.Location
import com.kakao.parking.domain.model.Coord
import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.vectormap.LatLng

// Converts to one of the supported coordinate types; any other type is rejected.
inline fun <reified T> GeoLatLng.cast(): T = when (T::class) {
    Coordinate::class -> Coordinate(lat, lng) as T
    Coord::class -> Coord(lat, lng) as T
    LatLng::class -> LatLng.from(lat, lng) as T
    // Only latitude and longitude are set on this Android Location, which is enough for
    // distanceTo.
    Location::class -> Location("").apply {
        latitude = lat
        longitude = lng
    } as T

    // The fully qualified name is needed because the Android Location import already takes the
    // short name.
    com.kakao.t.library.core.model.Location::class -> {
        com.kakao.t.library.core.model.Location(lat, lng) as T
    }

    else -> throw IllegalArgumentException("${T::class.java.name} not supported")
}

/**
 * These route through GeoLatLng, so a target added to the when above works from every source type.
 */
inline fun <reified T> Coord.cast(): T = latLng.cast()
inline fun <reified T> Coordinate.cast(): T = latLng.cast()
inline fun <reified T> LatLng.cast(): T = latLng.cast()

val Coord.latLng: GeoLatLng
    get() = GeoLatLng(lat = lat, lng = lng)

val Coordinate.latLng: GeoLatLng
    get() = GeoLatLng(lat = latitude, lng = longitude)

val LatLng.latLng: GeoLatLng
    get() = GeoLatLng(lat = latitude, lng = longitude)

/**
 * Both points become Android Locations, and distanceTo returns the distance between them in
 * metres.
 */
fun GeoLatLng.getDistance(latLng: GeoLatLng): Float {
    val location1 = this.cast<Location>()
    val location2 = latLng.cast<Location>()
    return location1.distanceTo(location2)
}
