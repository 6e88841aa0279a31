/*
 * Passes driver location and route lookups straight to the route data source, and wraps
 * travel-time estimates in a Result so that failures come back as values.
 */
package app.repository

import app.cache.DriverRouteRepository
import com.kakao.t.library.core.model.Location
import com.kakao.wheel.data.dto.api.DriverLocationDto
import com.kakao.wheel.data.dto.api.DrivingRouteDto
import com.kakao.wheel.domain.model.api.Result
import java.io.IOException
import java.time.Duration

class DrivingRepository(
    private val dataSource: DriverRouteRepository,
) {

    suspend fun getDriverLocation(callId: String): DriverLocationDto =
        dataSource.getDriverLocation(callId)

    suspend fun getDrivingRoute(callId: String): DrivingRouteDto =
        dataSource.getDrivingRoute(callId)

    suspend fun getEstimation(
        origin: Location,
        destination: Location,
    ): Result<Duration> = try {
        // The data source answers null for any failed estimate.
        dataSource.getEstimation(origin, destination)?.let { Result.Success(it) } ?: Result.Failure.Network
    } catch (e: IOException) {
        // An IOException gives the same Network failure as a null answer, so callers cannot tell
        // the two apart; other exceptions still propagate.
        Result.Failure.Network
    }

}
