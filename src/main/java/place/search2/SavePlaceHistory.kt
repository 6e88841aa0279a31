/*
 * Records a chosen place in the "SPLYT" history, skipping the current-location place and trimming
 * older entries only when the place id is new.
 */
package place.search2

import app.core2.PlaceRepository
import app.model.Place2
import app.model.Stop

class SavePlaceHistory(
  private val placeRepository: PlaceRepository
) {
  suspend operator fun invoke(place: Place2, locationType: Stop) {
    // The current-location place is never stored in history.
    if (place.isCurrentPlace()) {
      return
    }
    val historyList = placeRepository.placeEntityHistoryList("SPLYT")
    // A place whose id is already stored is added again directly, with no trimming.
    if (historyList.map { it.id }.contains(place.placeId)) {
      placeRepository.addPlaceHistory(place, locationType)
    } else {
      // Drop every entry after the first three before adding the new place
      val deleteList = if (historyList.size > 3) {
        // Example: with 5 stored entries, subList(3, 5) deletes indices 3 and 4, keeping the first
        // three before the add.
        historyList.subList(3, historyList.size)
      } else {
        listOf()
      }
      deleteList.forEach { entity ->
        placeRepository.deletePlaceEntity(entity)
      }
      placeRepository.addPlaceHistory(place, locationType)
    }
  }
}
