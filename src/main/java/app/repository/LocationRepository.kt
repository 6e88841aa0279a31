package app.repository

import app.cache.LocationUpdatesSource
import com.kakao.t.library.core.model.Location
import flow.Flow2

class LocationRepository(
    private val dataSource: LocationUpdatesSource
) {
  /**
   * The source's flow is returned as-is, with no mapping or filtering here.
   */
  fun get(): Flow2<Location> = dataSource.get()
}
