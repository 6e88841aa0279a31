/*
 * Passes a regular-booking availability query for a stop pair and per-age passenger counts
 * straight to RouteRepository.bookableRegularBusList, returning its response as is.
 */
package app.usecase7

import app.booking.repository.RouteRepository
import app.booking8.RegularBookingInfosResponse

internal class BookableRegularBusListUseCase constructor(private val routeRepository: RouteRepository) {

    /**
     * dateList is a single String passed through as given; this class neither builds nor checks
     * its format.
     */
    suspend operator fun invoke(
        routeId: Long,
        dateList: String,
        fromBusStopId: Long,
        toBusStopId: Long,
        numOfAdult: Int,
        numOfTeenager: Int,
        numOfChild: Int,
    ): RegularBookingInfosResponse =
        routeRepository.bookableRegularBusList(
            routeId = routeId,
            dateList = dateList,
            fromBusStopId = fromBusStopId,
            toBusStopId = toBusStopId,
            numOfAdult = numOfAdult,
            numOfTeenager = numOfTeenager,
            numOfChild= numOfChild
        )
}
