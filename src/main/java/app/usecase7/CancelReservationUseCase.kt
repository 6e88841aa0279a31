package app.usecase7

import app.booking.repository.ReservationRepository
import app.booking.result.ReleaseSeatResult

class CancelReservationUseCase(
    private val reservationRepository: ReservationRepository
) {
    /**
     * The repository takes regularBookingId before bookingIds, unlike the order in this signature.
     */
    suspend operator fun invoke(
        callId: Long, reason: String,
        bookingIds: List<String>,
        regularBookingId: String? = null
    ): ReleaseSeatResult = reservationRepository.cancel(callId, reason, regularBookingId, bookingIds)
}
