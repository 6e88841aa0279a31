/*
 * Retries a booking by id, then marks that id complete in the list loader once the retry call
 * returns. It converts the result into a BookingResponse.
 */
package app.booking2

import app.api6.ListLoader
import app.core2.BookingRepository
import app.booking.model.BookingResponse
import com.kakao.splyt.data.model.remote.booking.toBookingResponse

class RetryBookingUseCase(
    private val bookingRepository: BookingRepository,
    private val activeCallApi: ListLoader,
) {
    suspend operator fun invoke(id: Long): BookingResponse {
        return bookingRepository.retryBooking(id).apply {
            activeCallApi.complete(id.toString())
        }.toBookingResponse()
    }
}
