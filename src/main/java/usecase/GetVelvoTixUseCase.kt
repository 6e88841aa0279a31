/*
 * Fetches the VelvoTix for a car id, taken from the car info service's getManual call.
 */
package usecase

import app.sharing.repository.CarInfoService
import com.kakao.rentcar.sharing.domain.entity.VelvoTix

internal class GetVelvoTixUseCase(
    private val carDetailRepository: CarInfoService
) {
    suspend operator fun invoke(
        carId: String
    ): VelvoTix =
        carDetailRepository.getManual(carId)
}
