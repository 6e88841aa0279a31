/*
 * Fetches the full booking data for one booking serial number from the repository.
 */
package app.booking2

import app.booking.model.BookingData
import app.core2.BookingRepository

class GetBookingUseCase(private val bookingRepository: BookingRepository) {
    suspend operator fun invoke(bookingSrl: Long): BookingData = bookingRepository.getBooking(bookingSrl)
}
