/*
 * Fetches a car's detail for a start station and an optional end station, passing all three ids
 * unchanged to the car info service.
 */
package usecase

import app.sharing.repository.CarInfoService
import com.kakao.rentcar.sharing.domain.entity.CarDetail

internal class GetCarDetailUseCase(
    private val carDetailRepository: CarInfoService
) {
    suspend operator fun invoke(
        carId: String,
        startStationId: String,
        endStationId: String?
    ): CarDetail =
        carDetailRepository.getDetail(carId, startStationId, endStationId)
}
