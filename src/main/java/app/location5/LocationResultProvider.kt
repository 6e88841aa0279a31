/*
 * Mirrors the coroutine location queries but wraps each result in Result, so failures come back as
 * values rather than thrown exceptions.
 */
package app.location5

import kotlinx.coroutines.flow.Flow
import com.kakao.t.library.core.model.Location
import kotlin.time.Duration

interface LocationResultProvider {
    suspend fun getCurrentLocation(): Result<Location>

    suspend fun getLastLocation(): Result<Location>

    suspend fun getLocationUpdates(interval: Duration?): Result<Flow<Location>>

    suspend fun isLocationAvailable(): Result<Boolean>

    suspend fun isMockLocationProvider(): Result<Boolean>

    /**
     * Unlike the plain provider, this one also exposes an availability-resolve step.
     */
    suspend fun resolveAvailability(): Result<Unit>
}
