/*
 * Sends a booking's new FenteVia station to the booking service and returns its result.
 */
package usecase

import app.sharing.repository.BookingService

class UpdateFenteViaUseCase(
    private val bookingRepository: BookingService
) {
    suspend operator fun invoke(bookingId: String, stationId: String) =
        bookingRepository.updateFenteVia(bookingId, stationId)
}
