/*
 * Loads a bus route for a dispatch. It goes to RouteRepository normally, or to BusRideController
 * when dispatchId is -1.
 */
package app.usecase7

import app.booking.repository.BusRideController
import app.booking.repository.RouteRepository
import app.booking8.BusRoute

class BusRouteUseCase constructor(
    private val routeRepository: RouteRepository,
    private val boardingTestRepository: BusRideController,
) {

    /**
     * Only exactly -1 takes the BusRideController path; any other id, including other negatives,
     * goes to the route repository.
     */
    suspend operator fun invoke(dispatchId: Long, type: BusRouteScope): BusRoute =
        if (dispatchId != -1L) routeRepository.busRoute(
            dispatchId = dispatchId,
            type = type.string,
        )
        else boardingTestRepository.busRoute(
            dispatchId = dispatchId,
            type = type.string,
        )

    /**
     * string is the value passed as the type argument to both sources.
     */
    enum class BusRouteScope constructor(val string: String) {
        All("ALL"),
        FromBusStop("FROM_BUS_STOP"),
        ;
    }
}
