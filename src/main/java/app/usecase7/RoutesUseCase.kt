/*
 * Returns the route list directly from the route repository, suspending while it loads.
 */
package app.usecase7

import app.booking.repository.RouteRepository
import app.booking8.Route

class RoutesUseCase(private val routeRepository: RouteRepository) {
    suspend operator fun invoke(): List<Route> {
        return routeRepository.getRoutes()
    }
}
