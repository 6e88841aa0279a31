/*
 * Reports whether two points lie more than BOUNDARY_DISTANCE (200) meters apart, measured along
 * the sphere with SphericalUtil.
 */
package place.search2

import app.model.Point2
import app.model.toLatLng
import com.google.maps.android.SphericalUtil

class BoundaryDistanceCheck {

    private companion object {
        @Deprecated("해당 방식으로 처리하지 않을예정")
        const val BOUNDARY_DISTANCE = 200L
    }

    operator fun invoke(
        points: Pair<Point2, Point2>
    ): Boolean {
        // The comparison is strict, so points exactly 200 m apart return false.
        return SphericalUtil.computeDistanceBetween(
            points.first.toLatLng(),
            points.second.toLatLng()
        ) > BOUNDARY_DISTANCE
    }
}
