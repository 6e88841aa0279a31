/*
 * Cancels a reservation by passing the trip id, ride-start failure reason and optional location
 * straight to the reservation service.
 */
package app.usecase5

import com.kakao.t.library.core.model.Location
import repository2.ReservationService

class CancelReservationUseCase(
    private val reservationRepository: ReservationService,
) {
    suspend operator fun invoke(tripId: String, reason: RideStartFailure, currentLocation: Location?) {
        reservationRepository.cancelReservation(tripId, reason, currentLocation)
    }
}
