/*
 * Returns the car-return result for a booking by delegating directly to the return service, with
 * no extra handling.
 */
package usecase

import app.sharing.repository.CarReturnService
import com.kakao.rentcar.sharing.domain.entity.ReturnCarResult

class ReturnCarResultUseCase(
    private val returnRepository: CarReturnService
) {
    suspend operator fun invoke(bookingId: String): ReturnCarResult {
        return returnRepository.getReturnCarResult(bookingId)
    }
}
