/*
 * Reads the repository's last cached current location without suspending; the result is nullable,
 * so callers must handle having none.
 */
package place.search2

import app.core2.LocationRepository
import com.kakao.t.library.core.model.Location

class GetLastCachedLocation(
  private val locationRepository: LocationRepository
) {
  operator fun invoke(): Location? {
    return locationRepository.lastCachedCurrentLocation
  }
}
