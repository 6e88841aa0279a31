/*
 * Starts the repository's current-location observation and suspends for as long as that call does;
 * it returns no value.
 */
package place.search2

import app.core2.LocationRepository

class ObserveCurrentLocation(
  private val locationRepository: LocationRepository
) {
  suspend operator fun invoke() {
    locationRepository.observeCurrentLocation()
  }
}
