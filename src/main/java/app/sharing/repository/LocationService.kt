/*
 * Provides the current location in coarse or normal form, a flow of location updates, and two
 * overloads that validate a return position, one also taking a car and start station.
 */
package app.sharing.repository

import com.kakao.t.library.core.model.Location
import kotlinx.coroutines.flow.Flow

interface LocationService {
    suspend fun getCoarseCurrentLocation(): Location

    suspend fun getCurrentLocation(): Location

    fun listenLocation(): Flow<Location>

    suspend fun validateReturnLocation(
        carId: String,
        lat: Double,
        lng: Double,
        startStationId: String
    )

    suspend fun validateReturnLocation(
        lat: Double,
        lng: Double
    )
}
