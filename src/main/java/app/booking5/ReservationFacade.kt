/*
 * Lets callers use the app.booking8 domain types instead of the remote DTOs by wrapping an
 * injected ReservationService. Each method forwards its arguments to the matching service call,
 * and most convert the returned DTO with a remote-model mapping extension. cancel returns the raw
 * ResponseBody unmapped. The facade keeps no state beyond the service, so no call needs another to
 * have run first, but each is a suspend function and must run in a coroutine.
 */
package app.booking5

import app.booking8.ReservationCard
import app.booking8.RealTime
import app.booking8.Reservation2
import app.booking8.ReservationList
import app.booking8.ReservationReserveRequest
import app.booking8.ReservationReserveResponse
import app.booking8.ReservationSummaryList
import app.booking8.TicketSummary
import app.booking8.UpcomingBoardings
import app.jalleto.api.ReservationService
import okhttp3.ResponseBody
import com.kakao.mdrt.data.model.remote.ReservationCancelRequestDto
import com.kakao.mdrt.data.model.remote.toRealTime
import com.kakao.mdrt.data.model.remote.toReservation
import com.kakao.mdrt.data.model.remote.toReservationCardList
import com.kakao.mdrt.data.model.remote.toReservationReserveRequestDto
import com.kakao.mdrt.data.model.remote.toReservationReserveResponse
import com.kakao.mdrt.data.model.remote.toReservationResponse
import com.kakao.mdrt.data.model.remote.toReservationSummaryResponse
import com.kakao.mdrt.data.model.remote.toTicketSummary
import com.kakao.mdrt.data.model.remote.toUpcomingBoardings

class ReservationFacade(
    private val reservationService : ReservationService
) {
    /**
     * Builds the cancel request from the individual values, so callers never construct the DTO
     * themselves.
     */
    suspend fun cancel(
        callId: Long,
        reason: String,
        regularBookingId: String?,
        bookingIds: List<String>
    ): ResponseBody {
        // Arguments are positional, so their order must match the ReservationCancelRequestDto
        // constructor; a null regularBookingId is passed through unchanged.
        return reservationService.cancel(ReservationCancelRequestDto(
            callId,
            reason,
            regularBookingId,
            bookingIds,
        ))
    }

    suspend fun card(callId: Long): List<ReservationCard> {
        return reservationService.card(callId).toReservationCardList()
    }

    suspend fun detail(callId: Long): Reservation2 {
        return reservationService.detail(callId).toReservation()
    }

    /**
     * The result is nullable, so callers must handle a null from toRealTime.
     */
    suspend fun realTime(callId: Long): RealTime? {
        return reservationService.realTime(callId).toRealTime()
    }

    suspend fun reservation(): ReservationList {
        return reservationService.reservation().toReservationResponse()
    }

    /**
     * Maps in both directions: the domain request is converted to a DTO before the call, and the
     * DTO reply is converted back afterwards.
     */
    suspend fun reserve(reservationReserveRequest: ReservationReserveRequest): ReservationReserveResponse {
        return reservationService.reserve(reservationReserveRequest.toReservationReserveRequestDto())
            .toReservationReserveResponse()
    }

    suspend fun summary(): ReservationSummaryList {
        return reservationService.summary().toReservationSummaryResponse()
    }

    /**
     * Keyed by a dispatch id rather than the call id used by the other per-reservation methods.
     */
    suspend fun ticketSummary(dispatchId: Long): TicketSummary {
        return reservationService.ticketSummary(dispatchId).toTicketSummary()
    }

    suspend fun upcomingBoardings(): UpcomingBoardings {
        return reservationService.upcomingBoardings().toUpcomingBoardings()
    }
}
