/*
 * Fetches the in-use call ID from the trip service through a suspend invoke; a null result passes
 * through unchanged.
 */
package app.usecase5

import repository2.TripService

class GetInUseCallIdUseCase(private val tripRepository: TripService) {
    suspend operator fun invoke(): String? {
        return tripRepository.getInUseCallId()
    }
}
