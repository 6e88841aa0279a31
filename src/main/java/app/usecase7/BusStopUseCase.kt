/*
 * Looks up one bus stop on a route by passing both ids to RouteRepository.busStop.
 */
package app.usecase7

import app.booking.repository.RouteRepository
import app.booking8.BusStop

class BusStopUseCase constructor(private val routeRepository: RouteRepository) {

    suspend operator fun invoke(routeId: Long, busStopId: Long): BusStop =
        routeRepository.busStop(
            routeId = routeId,
            busStopId = busStopId,
        )
}
