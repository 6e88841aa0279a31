/*
 * Fetches the contract for a booking id, delegating straight to the booking service without
 * fallback.
 */
package usecase

import app.sharing.repository.BookingService
import com.kakao.rentcar.sharing.domain.entity.Contract

internal class GetContractUseCase(
    private val bookingRepository: BookingService
) {
    suspend operator fun invoke(
        bookingId: String
    ): Contract =
        bookingRepository.getContract(bookingId)
}
