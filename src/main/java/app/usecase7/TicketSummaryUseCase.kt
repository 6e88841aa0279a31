/*
 * Gets a ticket summary for a dispatch from one of two sources, chosen by the dispatch id.
 */
package app.usecase7

import app.booking.repository.BusRideController
import app.booking.repository.ReservationRepository
import app.booking8.TicketSummary

class TicketSummaryUseCase(
    private val reservationRepository: ReservationRepository,
    private val boardingTestRepository: BusRideController,
) {
    suspend operator fun invoke(dispatchId: Long): TicketSummary {
        // A dispatch id of -1 is served by the boarding test repository
        return if (dispatchId != -1L) {
            reservationRepository.ticketSummary(dispatchId)
        } else {
            // In this branch dispatchId is always -1, and that value is passed through to the
            // boarding test source.
            boardingTestRepository.ticketSummary(dispatchId)
        }
    }
}
