/*
 * Asks the car return service to return the booked car at a station, forwarding the parking type,
 * the optional URL, floor and memo in the same order, and returning the service's result
 * unchanged.
 */
package usecase

import app.sharing.repository.CarReturnService
import com.kakao.rentcar.sharing.domain.entity.ReturnCarResult

class RequestCarReturnUseCase(
    private val returnRepository: CarReturnService
) {
    suspend operator fun invoke(
        bookingId: String,
        stationId: String,
        parkingType: String,
        evvaRenUrl: String?,
        parkingFloor: String?,
        parkingMemo: String?
    ): ReturnCarResult {
        return returnRepository.requestCarReturn(
            bookingId,
            stationId,
            parkingType,
            evvaRenUrl,
            parkingFloor,
            parkingMemo
        )
    }
}
