/*
 * Looks up the status of the trip with the given ID and returns it unchanged.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.Trip
import repository2.TripService

class GetTripStatus(private val tripRepository: TripService) {

    suspend operator fun invoke(tripId: String): Trip.Status {
        return tripRepository.getTripStatus(tripId)
    }
}
