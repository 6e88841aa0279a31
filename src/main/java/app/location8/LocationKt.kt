/*
 * Geographic helpers on Location: distances computed with a haversine formula or with the Android
 * location API, bearings, midpoints, polygon containment, and a clustering step. The clustering
 * step groups points within 5 m of each other using getDistanceMeter and then picks the group
 * nearest to the current position.
 */
package app.location8

import app.taxi.payment.toMapLatLng
import com.google.android.gms.maps.model.LatLng
import com.kakao.t.library.core.model.Location
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt
import com.google.maps.android.PolyUtil

/**
 * Above 1000 the value is truncated with integer math, so 1550 gives "1.5km". Otherwise it is
 * formatted with "%.1f" in the default locale, so 420 gives "0.4km".
 */
fun Int.getDistanceMeterString(): String {
    return if (this > 1000) {
        "${this / 1000}.${(this % 1000) / 100}km"
    } else {
        "%.1f".format(this.toDouble() / 1000) + "km"
    }
}

/**
 * Haversine on a sphere of radius 6378.137 km, with degrees converted to radians inline; the
 * result in meters is truncated, not rounded.
 */
fun Location.getDistanceMeter(toLocation: Location): Int {
    val r = 6378.137

    val dLat = Math.PI * lat / 180.0 - Math.PI * toLocation.lat / 180.0
    val dLng = Math.PI * lng / 180.0 - Math.PI * toLocation.lng / 180.0

    val sinDeltaLat = sin(dLat / 2)
    val sinDeltaLng = sin(dLng / 2)

    val a = sinDeltaLat * sinDeltaLat + cos(Math.PI * toLocation.lat / 180.0) * cos(Math.PI * lat / 180.0) * sinDeltaLng * sinDeltaLng

    val c = 2 * atan2(sqrt(a), sqrt(1 - a))

    return (c * r * 1000).toInt()
}

/**
 * Uses Android's ellipsoid-based distanceBetween, which writes into the one-element array; the
 * result is rounded to whole meters.
 */
fun Location.getDistance(toLocation: Location): Long {
    val distance = FloatArray(1)
    android.location.Location.distanceBetween(lat, lng, toLocation.lat, toLocation.lng, distance);
    return distance.first().roundToLong()
}

fun Double.toRadians(): Double = Math.toRadians(this)

/**
 * Initial great-circle bearing in degrees; adding 360 before % 360 maps the atan2 range
 * (-180..180] into [0, 360).
 */
fun calculateBearing(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val dLon = (lng2 - lng1).toRadians()

    val y = sin(dLon) * cos(lat2.toRadians())
    val x = cos(lat1.toRadians()) * sin(lat2.toRadians()) - sin(lat1.toRadians()) * cos(lat2.toRadians()) * cos(dLon)

    return (Math.toDegrees(atan2(y, x)) + 360) % 360
}

/**
 * Plain average of the coordinates in degrees, not a great-circle midpoint.
 */
fun Location.getCenterLocation(toLocation: Location): com.kakao.vectormap.LatLng {
    return Location(
        (lat + toLocation.lat) / 2,
        (lng + toLocation.lng) / 2
    ).toMapLatLng()
}

fun Location.getBearing(toLocation: Location): Float {
    // Treats the raw degree differences as a flat plane with longitude as y, so 0 points north and
    // 90 east; % 360 keeps negative results, so due west gives -90.
    return Math.toDegrees(atan2((toLocation.lng - lng), (toLocation.lat - lat))).toFloat() % 360
}

fun List<Location>.clusterLocation(currentLocation: Location): Location? {
    val locationList = this.toMutableList()
    val match: MutableList<MutableList<Location>> = mutableListOf()

    // 위치 별 매칭 (5m 이내 위치끼리 묶음)
    for (targetBeacon in locationList.reversed()) {
        val loc = mutableListOf<Location>()
        for (their in locationList.reversed()) {
            // A point is within 5 m of itself, so while the target is still in the list it matches
            // itself in the inner loop.
            if (targetBeacon.getDistanceMeter(their) <= 5) {
                if (!loc.contains(targetBeacon)) {
                    loc.add(targetBeacon)
                }
                loc.add(their)
                locationList.remove(targetBeacon)
                locationList.remove(their)
            }
        }
        if (loc.isNotEmpty()) {
            match.add(loc)
        }
        locationList.remove(targetBeacon)
    }


    // 매칭된 위치 중 현재 위치에서 가장 가까운 위치 하나 추출
    val targetLocation = match
        .map {
            // The last element added to each group stands for the whole group.
            it.reversed().first()
        }
        .associateWithTo(HashMap()) {
            // Each representative is ranked by its haversine distance to currentLocation;
            // firstOrNull gives null when the receiver list is empty.
            currentLocation.getDistanceMeter(it)
        }
        .entries
        .sortedBy {
            it.value
        }
        .firstOrNull()
        ?.key

    return targetLocation
}

fun Location.geometryContainsLocation(boundary: List<Location>?): Boolean {
    // A null boundary counts as not containing; containment is tested geodesically, with true
    // passed to PolyUtil.
    return boundary?.run {
        PolyUtil.containsLocation(this@geometryContainsLocation.lat, this@geometryContainsLocation.lng, this.map { LatLng(it.lat, it.lng) }, true)
    } ?: false
}
