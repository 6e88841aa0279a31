/*
 * Chooses how to query bus stops from the reservation type, then passes the query to the route
 * repository.
 */
package app.usecase7

import app.booking8.BusStops
import app.booking8.Reservation2.ReservationType
import app.booking.repository.RouteRepository
import java.time.LocalDate

class BusStopsUseCase2(private val routeRepository: RouteRepository) {

    suspend operator fun invoke(
        type: ReservationType,
        routeId: Long,
        date: LocalDate?,
        dispatchId: Int? = null,
    ): BusStops {
        return when (type) {
            // Regular reservations query with no date and pass true as the third argument.
            ReservationType.REGULAR -> routeRepository.busStops(
                routeId,
                null,
                true,
                dispatchId
            )
            ReservationType.SINGLE,
            ReservationType.REALTIME -> routeRepository.busStops(
                routeId,
                date!!,
                false,
                dispatchId
            )
        }
    }
}
