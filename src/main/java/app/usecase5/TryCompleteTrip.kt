/*
 * Asks the trip service to attempt completion of the given trip.
 */
package app.usecase5

import repository2.TripService

class TryCompleteTrip(private val tripRepository: TripService) {
    suspend operator fun invoke(tripId: String) {
        tripRepository.tryToComplete(tripId)
    }
}
