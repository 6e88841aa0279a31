/*
 * Marks a trip as ready to pause via the trip service.
 */
package app.usecase5

import repository2.TripService

class PauseReadyUseCase(
    private val tripRepository: TripService,
) {
    suspend operator fun invoke(tripId: String) {
        tripRepository.pauseReady(tripId)
    }
}
