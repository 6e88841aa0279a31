/*
 * Fetches the trip service's completion pre-check for a trip, sending the latitude and longitude
 * of the coarse current location.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.CompletePreCheck
import repository2.LocationService
import repository2.TripService

class GetCompletePreCheck(
    private val tripRepository: TripService,
    private val locationRepository: LocationService
) {

    suspend operator fun invoke(tripId: String): CompletePreCheck {
        // The location type that comes with the coordinate is not forwarded, only lat and lng.
        val coordinateWithLocationType = locationRepository.getCoarseCurrentLocation()
        return tripRepository.getCompletePreCheck(
            tripId = tripId,
            lat = coordinateWithLocationType.lat,
            lng = coordinateWithLocationType.lng
        )
    }
}
