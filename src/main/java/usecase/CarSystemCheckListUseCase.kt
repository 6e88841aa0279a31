/*
 * Fetches the car's returnable state for a booking by passing the booking ID straight to the
 * return service.
 */
package usecase

import app.sharing.repository.CarReturnService
import com.kakao.rentcar.sharing.domain.entity.ReturnableCarState

class CarSystemCheckListUseCase(
    private val returnRepository: CarReturnService
) {
    suspend operator fun invoke(bookingId: String): ReturnableCarState {
        return returnRepository.getCarSystemCheckList(bookingId)
    }
}
