/*
 * Gets the current device location from the location repository as a suspending call and converts
 * it to a Point2, with no place lookup.
 */
package place.search2

import app.core2.LocationRepository
import app.model.Point2
import com.kakao.splyt.data.model.remote.toPoint

class GetCurrentPoint(
  private val locationRepository: LocationRepository
) {
  suspend operator fun invoke(): Point2 {
    return locationRepository.getCurrentLocation().toPoint()
  }
}
