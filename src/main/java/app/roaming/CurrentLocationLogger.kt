/*
 * Builds a current-location LocationLog from coordinates, an optional place and the cached network
 * country, then hands it to LocationRepository.logInitialLocation.
 */
package app.roaming

import app.booking.model.LocationLog
import app.core2.LocationRepository
import app.model.Place2
import app.prefs2.CountrySettings
import com.google.android.gms.maps.model.LatLng

class CurrentLocationLogger(
  private val networkCountryLocalCache: CountrySettings,
  private val locationRepository: LocationRepository
) {

  companion object {
    const val LOG_TYPE_CURRENT_LOCATION = "CURRENT_LOC"
  }

  /**
   * With a null place, placeId and placeName are sent as null while the coordinates are still
   * logged.
   */
  suspend operator fun invoke(latLng: LatLng, place: Place2?) {
    with(networkCountryLocalCache) {
      val log = LocationLog(
        countryCode = lastNetworkCountryIso,
        productCode = "SPLYT",
        type = LOG_TYPE_CURRENT_LOCATION,
        lat = latLng.latitude,
        lng = latLng.longitude,
        placeId = place?.placeId,
        placeName = place?.name
      )
      locationRepository.logInitialLocation(log)
    }
  }

}
