/*
 * Deletes a list of places through the repository, one sequential suspending call per place with
 * the "SPLYT" argument.
 */
package place.search2

import app.core2.PlaceRepository
import app.model.Place2

class DeletePlaces(
  private val placeRepository: PlaceRepository
) {
  suspend operator fun invoke(placeList: List<Place2>) {
    // An empty list makes no repository calls, and an exception from one deletion skips the rest.
    placeList.forEach { placeRepository.deletePlace("SPLYT", it) }
  }
}
