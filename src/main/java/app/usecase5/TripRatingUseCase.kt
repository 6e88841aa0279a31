/*
 * Submits a rating point for the given trip through TripService.
 */
package app.usecase5

import repository2.TripService

class TripRatingUseCase(
    private val tripRepository: TripService
) {

    suspend operator fun invoke(tripId: String, point: Float) {
        tripRepository.rating(tripId, point)
    }
}
