/*
 * Fetches the cancel information for a booking id straight from the booking service, and any
 * failure propagates to the caller.
 */
package usecase

import app.sharing.repository.BookingService
import com.kakao.rentcar.sharing.domain.entity.CancelInfo

internal class GetCancelInfoUseCase(
    private val bookingRepository: BookingService
) {
    suspend operator fun invoke(
        bookingId: String
    ): CancelInfo =
        bookingRepository.getCancelInfo(bookingId)
}
