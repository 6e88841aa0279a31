/*
 * Estimates a fare for a car, a start station, an optional end station and a number of usage
 * minutes.
 */
package app.sharing.repository

import com.kakao.rentcar.sharing.domain.entity.Fare

interface FareEstimateService {

    suspend fun getEstimateFare(
        carId: String,
        startStationId: String,
        endStationId: String?,
        useMinutes: Int
    ): Fare
}
