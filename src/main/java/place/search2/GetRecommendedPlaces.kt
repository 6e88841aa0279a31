/*
 * Requests recommendations around a place's coordinates from the repository, passing its placeId
 * as a one-element list and returning only the response content.
 */
package place.search2

import app.core2.PlaceRepository
import app.model.Place2

class GetRecommendedPlaces(
  private val placeRepository: PlaceRepository
) {
  suspend operator fun invoke(place: Place2): List<Place2> {
    return placeRepository.getRecommendation(place.point.latitude, place.point.longitude, listOf(place.placeId)).content
  }
}
