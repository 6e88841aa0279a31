/*
 * Returns the upcoming boardings from the reservation repository unchanged, suspending until they
 * load.
 */
package app.usecase7

import app.booking.repository.ReservationRepository
import app.booking8.UpcomingBoardings

class UpcomingBoardingsUseCase(private val repository: ReservationRepository) {
    suspend operator fun invoke(): UpcomingBoardings {
        return repository.upcomingBoardings()
    }
}
