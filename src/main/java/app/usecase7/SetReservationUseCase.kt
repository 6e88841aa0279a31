/*
 * Stores a booking request, possibly null, in the waiting queue repository's reservationVo
 * property.
 */
package app.usecase7

import app.booking.repository.WaitingQueueRepository
import app.booking7.BookingRequest

class SetReservationUseCase(
    private val waitingQueueRepository: WaitingQueueRepository
) {
    operator fun invoke(reservationVo: BookingRequest?) {
        waitingQueueRepository.reservationVo = reservationVo
    }
}
