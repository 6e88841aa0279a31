package app.usecase7

import app.booking.repository.RouteRepository

/**
 * 지역과 노선 그룹에 대한 정기 운행 상태를 조회한다.
 *
 */
class GetRouteStatusUseCase(private val routeRepository: RouteRepository) {
  /**
   * The status for this region and route group comes unchanged from the repository.
   */
  suspend operator fun invoke(regionId: Long, routeGroupId: Long) =
      routeRepository.regularStatus(regionId, routeGroupId)
}
