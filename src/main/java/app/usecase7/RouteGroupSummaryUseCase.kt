/*
 * Fetches region data for the given region, route group and regular flag, and returns only its
 * route group summary.
 */
package app.usecase7

import app.booking.repository.RouteRepository
import app.booking8.RouteGroupSummary

class RouteGroupSummaryUseCase(private val routeRepository: RouteRepository) {
    suspend operator fun invoke(regionId: Long, routeGroupId: Long, isRegular: Boolean): RouteGroupSummary {
        return routeRepository.region(regionId, routeGroupId, isRegular).routeGroupSummary
    }
}
