/*
 * Builds a vector map LatLng from a Wgs84Coordinate, latitude first.
 */
package geo2

import com.kakao.vectormap.LatLng
import geo.Wgs84Coordinate

fun Wgs84Coordinate.toLatLng(): LatLng {
    return LatLng.from(latitude, longitude)
}
