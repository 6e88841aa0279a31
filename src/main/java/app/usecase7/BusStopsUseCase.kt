/*
 * Fetches every bus stop of one route group in a region directly from the route repository.
 */
package app.usecase7

import app.booking.repository.RouteRepository

/**
 * 코스별 전 버스정류장 조회
 */
class BusStopsUseCase(
    private val routeRepository: RouteRepository
) {
    suspend operator fun invoke(regionId: Long, routeGroupId: Long) =
        routeRepository.allBusStops(regionId, routeGroupId)
}
