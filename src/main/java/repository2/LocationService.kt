/*
 * Gives the device location as a one-shot precise or coarse fix or as a continuous Flow of
 * updates, plus the region id, an address search for a location, and a check for a mock location
 * provider.
 */
package repository2

import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult

import kotlinx.coroutines.flow.Flow

interface LocationService {
    suspend fun getCurrentLocation(): Location

    suspend fun getCoarseCurrentLocation(): Location

    suspend fun getRegionId(): String

    suspend fun getAddressSearchResult(
        location: com.kakao.t.library.core.model.Location
    ): SearchResult

    suspend fun isUsingMockingLocationProvider(): Boolean

    /**
     * This is not suspending: it returns a Flow, and the Flow produces updates when it is
     * collected.
     */
    fun getLocationUpdates(): Flow<com.kakao.t.library.core.model.Location>
}
