/*
 * Asks the fare estimate service for the fare of using a car for useMinutes minutes, from a start
 * station to an optional end station, passing every argument unchanged.
 */
package usecase

import app.sharing.repository.FareEstimateService
import com.kakao.rentcar.sharing.domain.entity.Fare

internal class GetEstimateFareUseCase(
    private val fareRepository: FareEstimateService
) {
    suspend operator fun invoke(
        carId: String,
        startStationId: String,
        endStationId: String?,
        useMinutes: Int
    ): Fare =
        fareRepository.getEstimateFare(
            carId,
            startStationId,
            endStationId,
            useMinutes
        )
}
