/*
 * Returns the trip service's flag for showing the inactive pass trip message.
 */
package app.usecase5

import repository2.TripService

class InactivePassTripMessageUseCase(private val tripRepository: TripService) {
    suspend operator fun invoke(): Boolean {
        return tripRepository.getShowingInactivePassTripMessage()
    }
}
