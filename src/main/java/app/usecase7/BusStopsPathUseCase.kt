/*
 * Fetches the stop path for every bus stop of one route group in a region by delegating to the
 * route repository.
 */
package app.usecase7

import app.booking.repository.RouteRepository

/**
 * 코스별 전 버스정류장 경로 조회
 */
class BusStopsPathUseCase(
    private val routeRepository: RouteRepository
) {
    suspend operator fun invoke(regionId: Long, routeGroupId: Long) =
        routeRepository.allBusStopsPath(
            regionId = regionId,
            routeGroupId = routeGroupId
        )
}
