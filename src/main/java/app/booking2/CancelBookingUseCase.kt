/*
 * Cancels a booking by its serial number, passing the optional reason id and free-text reason
 * straight to the repository.
 */
package app.booking2

import app.core2.BookingRepository

class CancelBookingUseCase(
    private val bookingRepository: BookingRepository
) {
    suspend operator fun invoke(
        bookingSrl: Long,
        reasonId: Long? = null,
        reason: String? = null,
    ) {
        bookingRepository.cancelBooking(bookingSrl, reasonId, reason)
    }
}
