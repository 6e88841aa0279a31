/*
 * Fetches the fare for the trip with the given ID and turns it into a list of fare messages.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.FareMessage
import repository2.TripService

class GetFareMessages(private val tripRepository: TripService) {

    suspend operator fun invoke(tripId: String): List<FareMessage> {
        return tripRepository.getFare(tripId).toFareMessages()
    }
}
