/*
 * Passes a bookable-bus query for one date, stop pair and per-age passenger counts straight to
 * RouteRepository.bookableBusList and returns its response unchanged.
 */
package app.usecase7

import app.booking.repository.RouteRepository
import app.booking8.BookableBusListResponse

internal class BookableBusListUseCase constructor(private val routeRepository: RouteRepository) {

    /**
     * Suspends until the repository returns; failures propagate to the caller because nothing is
     * caught here.
     */
    suspend operator fun invoke(
        routeId: Long,
        date: String,
        fromBusStopId: Long,
        toBusStopId: Long,
        numOfAdult: Int,
        numOfTeenager: Int,
        numOfChild: Int,
    ): BookableBusListResponse =
        routeRepository.bookableBusList(
            routeId = routeId,
            date = date,
            fromBusStopId = fromBusStopId,
            toBusStopId = toBusStopId,
            numOfAdult = numOfAdult,
            numOfTeenager = numOfTeenager,
            numOfChild = numOfChild,
        )
}
