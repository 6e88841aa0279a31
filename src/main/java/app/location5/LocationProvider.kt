/*
 * Describes a coroutine location source with suspending one-shot queries and a cold Flow of
 * updates.
 */
package app.location5

import kotlinx.coroutines.flow.Flow
import com.kakao.t.library.core.model.Location
import kotlin.time.Duration

interface LocationProvider {
    suspend fun getCurrentLocation(): Location

    suspend fun getLastLocation(): Location

    /**
     * A null interval leaves the update rate to the implementation.
     */
    suspend fun getLocationUpdates(interval: Duration?): Flow<Location>

    suspend fun isLocationAvailable(): Boolean

    suspend fun isMockLocationProvider(): Boolean
}
