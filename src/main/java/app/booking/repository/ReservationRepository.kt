/*
 * Forwards each reservation call unchanged to the injected ReservationFacade, adding no caching,
 * mapping or error handling, so results and exceptions come straight from the facade.
 */
package app.booking.repository

import app.booking5.ReservationFacade
import app.booking8.ReservationReserveRequest

class ReservationRepository constructor(
    private val reservationDataSource: ReservationFacade
) {
    /**
     * Passes the call id, reason, optional regular booking id and booking id list through in the
     * same order; an empty list or a null regular id is handed on as is.
     */
    suspend fun cancel(
        callId: Long,
        reason: String,
        regularBookingId: String?,
        bookingIds: List<String>,
    ) = reservationDataSource.cancel(callId, reason, regularBookingId, bookingIds)

    suspend fun reserve(reservationReserveRequest: ReservationReserveRequest) =
        reservationDataSource.reserve(reservationReserveRequest)

    suspend fun detail(callId: Long) = reservationDataSource.detail(callId)

    suspend fun card(callId: Long) = reservationDataSource.card(callId)

    suspend fun realTime(callId: Long) = reservationDataSource.realTime(callId)

    suspend fun ticketSummary(dispatchId: Long) = reservationDataSource.ticketSummary(dispatchId)

    suspend fun upcomingBoardings() = reservationDataSource.upcomingBoardings()

    suspend fun summary() = reservationDataSource.summary()

    suspend fun reservation() = reservationDataSource.reservation()

}
