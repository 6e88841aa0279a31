/*
 * Releases the held seat through the seat controller repository, with no arguments.
 */
package app.usecase7

import app.booking.repository.SeatControllerRepository

class ReleaseSeatUseCase(
    private val seatControllerRepository: SeatControllerRepository
) {
    suspend operator fun invoke() = seatControllerRepository.releaseSeat()
}
