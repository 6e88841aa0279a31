/*
 * Fetches one booking by its id, delegating straight to the booking service with no checks or
 * fallback.
 */
package usecase

import app.sharing.repository.BookingService
import com.kakao.rentcar.sharing.domain.entity.Booking

internal class GetBookingUseCase(
    private val bookingRepository: BookingService
) {
    suspend operator fun invoke(
        bookingId: String
    ): Booking =
        bookingRepository.getBooking(bookingId)
}
