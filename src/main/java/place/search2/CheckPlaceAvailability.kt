/*
 * Delegates to the place repository to report the RouteAvailability of a given point, returning
 * its answer unchanged.
 */
package place.search2

import app.core2.PlaceRepository
import app.model.Point2
import app.model.RouteAvailability

class CheckPlaceAvailability(
  private val placeRepository: PlaceRepository
) {
  suspend operator fun invoke(point: Point2): RouteAvailability = placeRepository.isAvailable(point)

}
