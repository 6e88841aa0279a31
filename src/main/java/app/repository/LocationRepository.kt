/*
 * Exposes the data source's stream of location updates unchanged, as a Flow.
 */
package app.repository

import app.cache.LocationUpdatesSource
import com.kakao.t.library.core.model.Location
import kotlinx.coroutines.flow.Flow

class LocationRepository(
    private val dataSource: LocationUpdatesSource
) {
  fun get(): Flow<Location> = dataSource.get()
}
