/*
 * Pauses a trip by passing its id to the trip service's pauseStart.
 */
package app.usecase5

import repository2.TripService

class PauseTripUseCase2(
    private val tripRepository: TripService,
) {
    suspend operator fun invoke(
        tripId: String,
    ) {
        tripRepository.pauseStart(tripId)
    }
}
