/*
 * Reads the coarse current location from the location service and maps it into the domain Location
 * model.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.Location
import repository2.LocationService

class GetCurrentLocation(
    private val locationRepository: LocationService
) {

    suspend operator fun invoke(): Location {
        val coordinateWithLocationType = locationRepository.getCoarseCurrentLocation()

        return coordinateWithLocationType.toLocation()
    }
}
