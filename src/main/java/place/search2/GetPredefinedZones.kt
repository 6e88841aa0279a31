/*
 * Loads predefined zones around a coordinate for a zoom level, country code and stop type,
 * forwarding every argument unchanged and in the same order to the location repository.
 */
package place.search2

import app.core2.LocationRepository
import app.model.PredefinedZones
import app.model.Stop

class GetPredefinedZones(private val locationRepository: LocationRepository) {

  suspend operator fun invoke(lat: Double, lng: Double, zoomLevel: Int, countryCode: String, locationType: Stop): List<PredefinedZones> {
    return locationRepository.getPredefinedZones(lat, lng, zoomLevel, countryCode, locationType)
  }

}
