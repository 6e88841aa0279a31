/*
 * Passes the trip id to the service's pauseCancel call and returns nothing.
 */
package app.usecase5

import repository2.TripService

class PauseTripUseCase(
    private val tripRepository: TripService,
) {
    suspend operator fun invoke(tripId: String) {
        tripRepository.pauseCancel(tripId)
    }
}
