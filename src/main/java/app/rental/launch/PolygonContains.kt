package app.rental.launch

import com.kakao.t.library.core.model.LatLng

// Whether the edge from (lat1, 0) to (lat2, lng2) crosses the ray extending in the -x direction
// from (lat3, lng3). Longitudes are already offset by the longitude of the edge's start.
private fun crossesEdge(
    lat1: Double,
    lat2: Double,
    lng2: Double,
    lat3: Double,
    lng3: Double,
    geodesic: Boolean,
): Boolean {
    // Edge crosses point z if it crosses the ray extending in the -x direction
    // from z.
    if (lng3 >= 0 && lng3 >= lng2 || lng3 < 0 && lng3 < lng2) {
        return false
    }
    // Cannot test points at the south pole.
    if (lat3 <= -Math.PI / 2) {
        return false
    }
    // Edges incident to a pole are not considered to cross the ray.
    if (lat1 <= -Math.PI / 2 ||
        lat2 <= -Math.PI / 2 ||
        lat1 >= Math.PI / 2 ||
        lat2 >= Math.PI / 2
    ) {
        return false
    }
    // An edge whose wrapped longitude span is exactly -PI runs half way round the globe, so its
    // direction is ambiguous and it is never counted as crossing.
    if (lng2 <= -Math.PI) {
        return false
    }
    // Latitude of the edge at lng3 when interpolated linearly.
    val linearLat = ((lng2 - lng3) * lat1 + lat2 * lng3) / lng2
    // When both ends are on one side of the equator, comparing with the chord settles the answer
    // without the projected test below.
    if (lat1 >= 0 && lat2 >= 0 && lat3 < linearLat) {
        return false
    }
    if (lat1 <= 0 && lat2 <= 0 && lat3 >= linearLat) {
        return true
    }
    // Point at the north pole.
    if (lat3 >= Math.PI / 2) {
        return true
    }
    return if (geodesic) {
        Math.tan(lat3) >= tanLatGreatCircle(lat1, lat2, lng2, lng3)
    } else {
        mercator(lat3) >= mercatorLatRhumb(lat1, lat2, lng2, lng3)
    }
}

// Mercator projection of a latitude in radians.
private fun mercator(lat: Double): Double = Math.log(Math.tan(lat * 0.5 + Math.PI / 4))

private fun mercatorLatRhumb(lat1: Double, lat2: Double, lng2: Double, lng3: Double): Double =
    (mercator(lat1) * (lng2 - lng3) + mercator(lat2) * lng3) / lng2

// Modulo that is never negative for a positive m.
private fun positiveMod(x: Double, m: Double): Double = (x % m + m) % m

// Tangent of the latitude on the great circle through (lat1, 0) and (lat2, lng2) at lng3.
private fun tanLatGreatCircle(lat1: Double, lat2: Double, lng2: Double, lng3: Double): Double =
    (Math.tan(lat1) * Math.sin(lng2 - lng3) + Math.tan(lat2) * Math.sin(lng3)) / Math.sin(lng2)

// Wraps n into the range [min, max).
private fun wrap(n: Double, min: Double, max: Double): Double =
    if (n >= min && n < max) n else positiveMod(n - min, max - min) + min

/**
 * Coordinates are in degrees; the other overload converts them to radians.
 */
fun containsLocation(point: LatLng, polygon: List<LatLng>, geodesic: Boolean): Boolean =
    containsLocation(point.lat, point.lng, polygon, geodesic)

/**
 * Even-odd ray casting. The polygon is closed implicitly from its last vertex back to the first,
 * and an empty list contains nothing.
 */
fun containsLocation(
    latitude: Double,
    longitude: Double,
    polygon: List<LatLng>,
    geodesic: Boolean,
): Boolean {
    val size = polygon.size
    if (size == 0) {
        return false
    }
    val lat3 = Math.toRadians(latitude)
    val lng3 = Math.toRadians(longitude)
    // Starting from the last vertex makes the first edge tested the closing edge.
    val prev = polygon[size - 1]
    var lat1 = Math.toRadians(prev.lat)
    var lng1 = Math.toRadians(prev.lng)
    var nIntersect = 0

    polygon.forEach {
        // Wrapping into [-PI, PI) keeps edges that cross the antimeridian continuous.
        val dLng3 = wrap(lng3 - lng1, -Math.PI, Math.PI)

        // Special case: point equal to vertex is inside.
        if (lat3 == lat1 && dLng3 == 0.0) {
            return true
        }

        var lat2 = Math.toRadians(it.lat)
        val lng2 = Math.toRadians(it.lng)

        // Offset longitudes by -lng1.
        if (
            crossesEdge(
                lat1,
                lat2,
                wrap(lng2 - lng1, -Math.PI, Math.PI),
                lat3,
                dLng3,
                geodesic,
            )
        ) {
            ++nIntersect
        }

        lat1 = lat2
        lng1 = lng2
    }

    // An odd number of crossings means the point is inside.
    return nIntersect and 1 != 0
}
