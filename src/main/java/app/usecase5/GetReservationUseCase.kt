/*
 * Fetches the reservation for a trip by handing the trip id and the optional current location
 * straight to the reservation service.
 */
package app.usecase5

import com.kakao.t.library.core.model.Location
import com.brisavik.newbike.domain.model.Reservation
import repository2.ReservationService

class GetReservationUseCase(
    private val reservationRepository: ReservationService
) {
    suspend operator fun invoke(tripId: String, currentLocation: Location?): Reservation {
        return reservationRepository.getReservation(tripId, currentLocation)
    }
}
