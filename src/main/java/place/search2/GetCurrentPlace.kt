package place.search2

import app.core2.LocationRepository
import app.core2.PlaceRepository
import app.model.Place2
import app.model.Place2.PlaceSource
import com.kakao.splyt.data.model.remote.toPoint

class GetCurrentPlace(
  private val locationRepository: LocationRepository,
  private val placeRepository: PlaceRepository
) {
  suspend operator fun invoke(): Place2 {
    val point = locationRepository.getCurrentLocation().toPoint()
    // Overrides the source with CURRENT whatever source the repository returned for this point.
    return placeRepository.get(point).copy(source = PlaceSource.CURRENT)
  }
}
