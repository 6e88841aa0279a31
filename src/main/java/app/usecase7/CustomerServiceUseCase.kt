/*
 * Looks up customer service info for a route ID by passing it to the route repository.
 */
package app.usecase7

import app.booking8.CustomerServiceInfo
import app.booking.repository.RouteRepository

class CustomerServiceUseCase(private val routeRepository: RouteRepository) {

    suspend operator fun invoke(routeId: Long): CustomerServiceInfo {
        return routeRepository.customerService(routeId)
    }
}
