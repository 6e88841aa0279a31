/*
 * Resolves a point to a Place2 by delegating to the repository, with no source override.
 */
package place.search2

import app.core2.PlaceRepository
import app.model.Place2
import app.model.Point2

class GetPlace(
  private val placeRepository: PlaceRepository
) {
  suspend operator fun invoke(point: Point2): Place2 = placeRepository.get(point)
}
