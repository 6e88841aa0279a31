/*
 * Returns the repository's place history Flow for "SPLYT" without suspending, so callers collect
 * updates rather than fetching once.
 */
package place.search2

import app.core2.PlaceRepository
import app.model.Place2
import kotlinx.coroutines.flow.Flow

class ObservePlaceHistory(
  private val placeRepository: PlaceRepository
) {
  operator fun invoke(): Flow<List<Place2>> {
    return placeRepository.placeHistoryListFlow("SPLYT")
  }
}
