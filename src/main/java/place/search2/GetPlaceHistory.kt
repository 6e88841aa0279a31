/*
 * Fetches the place history list for "SPLYT" once as a suspending call, not as a stream.
 */
package place.search2

import app.core2.PlaceRepository
import app.model.Place2

class GetPlaceHistory(
  private val placeRepository: PlaceRepository
) {
  suspend operator fun invoke(): List<Place2> = placeRepository.placeHistoryList("SPLYT")
}
