/*
 * Cancels the given bookings of a call through the reservation repository and returns its raw
 * response body.
 */
package app.usecase7

import app.booking.repository.ReservationRepository
import okhttp3.ResponseBody

class CancelReservationUseCase(
    private val reservationRepository: ReservationRepository
) {
    /**
     * regularBookingId defaults to null and is passed third, ahead of bookingIds, so the
     * repository's argument order differs from this one.
     */
    suspend operator fun invoke(
        callId: Long, reason: String,
        bookingIds: List<String>,
        regularBookingId: String? = null
    ): ResponseBody = reservationRepository.cancel(callId, reason, regularBookingId, bookingIds)
}
