/*
 * Cancels a booking by passing its id and hold fee straight to the booking service and returning
 * the cancellation it produces.
 */
package usecase

import app.sharing.repository.BookingService
import com.kakao.rentcar.sharing.domain.entity.BookingCancellation

class CancelBookingUseCase(
    private val bookingRepository: BookingService
) {

    suspend operator fun invoke(
        bookingId: String,
        holdFee: Long
    ): BookingCancellation =
        bookingRepository.cancelBooking(bookingId, holdFee)
}
