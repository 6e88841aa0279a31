/*
 * Dismisses the trip start guide by setting its showing flag to false in the reservation service.
 */
package app.usecase5

import repository2.ReservationService

class ShowingTripStartGuideDismissUseCase(private val reservationRepository: ReservationService) {
    suspend operator fun invoke() {
        reservationRepository.setShowingTripStartGuideFalse()
    }
}
