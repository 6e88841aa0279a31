package app.location5

import HC.i_2
import com.kakao.t.library.core.model.Location
import kotlin.time.Duration

/**
 * Suspending location access returning bare values, unlike LocationResultProvider's Result
 * wrappers.
 */
interface LocationProvider {
    suspend fun getCurrentLocation(): Location

    suspend fun getLastLocation(): Location

    suspend fun getLocationUpdates(interval: Duration?): i_2<Location>

    suspend fun isLocationAvailable(): Boolean

    suspend fun isMockLocationProvider(): Boolean
}
