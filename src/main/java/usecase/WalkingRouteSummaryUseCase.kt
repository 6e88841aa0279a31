/*
 * Returns a walking route summary between two points, skipping the route request when they are too
 * far apart. The limit comes from the config, with 1500 m used if that lookup throws. Beyond the
 * limit, the fixed FAR_AWAY_DISTANCE value is returned.
 */
package usecase

import com.kakao.rentcar.sharing.domain.entity.WalkingRouteSummary
import com.kakao.t.library.core.model.LatLng
import app.rental.launch.getDistanceMeter
import app.sharing.repository.AppConfig
import app.sharing.repository.WalkingRouteService

class WalkingRouteSummaryUseCase(
  private val routeRepository: WalkingRouteService,
  private val propertiesRepository: AppConfig
) {
  /**
   * 두 지점 사이 거리가 도보 경로 노출 거리(조회 실패 시 1.5km)를 넘으면 고정 값을 반환
   */
  suspend operator fun invoke(latLng: LatLng, destLatLng: LatLng): WalkingRouteSummary? {
    val distanceLimit = runCatching {
      propertiesRepository.getWalkingRouteVisibleMeter()
    }.getOrDefault(DEFAULT_DISTANCE_LIMIT_METER)
    return when {
      // With the 1500 m default, 1600 m returns far-away while exactly 1500 m still requests a
      // route; a NaN distance also counts as far-away, because of the negation.
      !(latLng.getDistanceMeter(destLatLng) <= distanceLimit) -> {
        WalkingRouteSummary.FAR_AWAY_DISTANCE
      }

      else -> routeRepository.getWalkingRouteSummary(
        latLng = latLng,
        destLatLng = destLatLng
      )
    }
  }

  companion object {
    const val DEFAULT_DISTANCE_LIMIT_METER = 1500 // 1.5 km
  }
}
