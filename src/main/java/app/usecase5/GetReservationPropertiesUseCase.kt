/*
 * Passes straight through to the reservation service, with no caching, mapping or error handling
 * of its own.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.ReservationProperties
import repository2.ReservationService

class GetReservationPropertiesUseCase(
    private val reservationRepository: ReservationService,
) {
    suspend operator fun invoke(): ReservationProperties {
        return reservationRepository.getReservationProperties()
    }
}
