/*
 * Loads predefined locations of a given stop type near a latitude and longitude by passing all
 * three arguments straight to the location repository.
 */
package place.search2

import app.core2.LocationRepository
import app.model.PredefinedLocations
import app.model.Stop

class GetPredefinedLocations(private val locationRepository: LocationRepository) {

  suspend operator fun invoke(locationType: Stop, lat: Double, lng: Double): List<PredefinedLocations> {
    return locationRepository.predefinedLocations(locationType, lat, lng)
  }

}
