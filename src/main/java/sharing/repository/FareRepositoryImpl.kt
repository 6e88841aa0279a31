/*
 * Implements FareEstimateService by asking SharingApi for a fare for a car, start station,
 * optional end station and usage minutes, then mapping the response to a Fare.
 */
package sharing.repository

import app.sharing.api.SharingApi
import app.sharing.repository.FareEstimateService
import com.kakao.rentcar.sharing.data.entity.mapper.toEstimateFare
import com.kakao.rentcar.sharing.domain.entity.Fare

class FareRepositoryImpl(
    private val sharingApi: SharingApi
) : FareEstimateService {
    override suspend fun getEstimateFare(
        carId: String,
        startStationId: String,
        endStationId: String?,
        useMinutes: Int
    ): Fare =
        sharingApi.getFare(carId, startStationId, endStationId, useMinutes).toEstimateFare()
}
