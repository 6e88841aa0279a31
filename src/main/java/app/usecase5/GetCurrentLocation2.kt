/*
 * Fetches the current location from the location service and converts the result into a domain
 * Location.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.Location
import repository2.LocationService

class GetCurrentLocation2(private val locationRepository: LocationService) {

    suspend operator fun invoke(): Location {
        return locationRepository.getCurrentLocation().toLocation()
    }
}
