/*
 * Returns the waiting queue repository's current reservationVo as is, which may be null.
 */
package app.usecase7

import app.booking.repository.WaitingQueueRepository
import app.booking7.BookingRequest

class ReservationVoUseCase(private val waitingQueueRepository: WaitingQueueRepository) {
    operator fun invoke(): BookingRequest? {
        return waitingQueueRepository.reservationVo
    }
}
