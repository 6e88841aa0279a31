/*
 * Computes the spherical distance between two points by converting both to LatLng and calling
 * SphericalUtil, which returns meters.
 */
package place.search2

import app.model.Point2
import app.model.toLatLng
import com.google.maps.android.SphericalUtil

class DistanceCalculator {
  operator fun invoke(points: Pair<Point2, Point2>): Double {
    return SphericalUtil.computeDistanceBetween(points.first.toLatLng(), points.second.toLatLng())
  }
}
