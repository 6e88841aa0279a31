/*
 * Streams location updates from the location service, converting each emitted value to a Location
 * as it is collected.
 */
package app.usecase5

import kotlinx.coroutines.flow.map
import repository2.LocationService

class LocationUpdatesUseCase(private val locationRepository: LocationService) {

    operator fun invoke() = locationRepository.getLocationUpdates()
        .map { it.toLocation() }
}
