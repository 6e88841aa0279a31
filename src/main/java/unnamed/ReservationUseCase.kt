/*
 * Turns a booking request into a ReservationReserveRequest, sends it through the repository and
 * returns the repository's response. A regular booking carries its regular booking id and one
 * BookingInfo per bookable bus across all of its booking info entries. A single booking carries no
 * regular id and exactly one BookingInfo. Both paths pass the adult, teenager and child counts and
 * the boarding and alighting bus stop ids.
 */
package unnamed

import app.booking8.BookingInfo
import app.booking8.ReservationReserveRequest
import app.booking8.ReservationReserveResponse
import app.booking.repository.ReservationRepository
import app.booking7.BookingRequest

/**
 * Holds only the repository and keeps no state between calls.
 */
class ReservationUseCase(
    private val reservationRepository: ReservationRepository
) {
    /**
     * Suspends while the repository reserves. All request fields are evaluated before reserve is
     * called, so a missing required field fails before anything is sent. The regular path throws
     * NullPointerException through !!, and the single path throws IllegalStateException.
     */
    suspend operator fun invoke(reservationVo: BookingRequest): ReservationReserveResponse {
        return when (reservationVo) {
            is BookingRequest.RegularBooking ->
                // 일정예약
                reservationRepository.reserve(
                    ReservationReserveRequest(
                        reservationVo.type.value,
                        reservationVo.regularBookingId!!,
                        buildList {
                            // A null bookingInfoVoList yields an empty list. Each bookable bus
                            // adds one entry that shares its parent entry's seat numbers, or an
                            // empty list if those are null. For example, two info entries with 3
                            // and 2 buses give 5 BookingInfo items.
                            reservationVo.bookingInfoVoList?.forEach { bookingInfoVo ->
                                bookingInfoVo.bookableBuses
                                    .map { bookableBus ->
                                        add(
                                            BookingInfo(
                                                bookableBus.bookingId,
                                                0L,
                                                0L,
                                                bookableBus.runDate,
                                                bookingInfoVo.seatNumbers.orEmpty(),
                                                null,
                                                null,
                                                null
                                            )
                                        )
                                    }
                            }
                        },
                        reservationVo.numberOfAdults,
                        reservationVo.numberOfTeenagers,
                        reservationVo.numberOfChildren,
                        reservationVo.getOnBusStop!!.busStopId,
                        reservationVo.getOffBusStop!!.busStopId
                    )
                )
            is BookingRequest.SingleBooking ->
                reservationRepository.reserve(
                    ReservationReserveRequest(
                        reservationVo.type.value,
                        null,
                        listOf(
                            BookingInfo(
                                reservationVo.bookableBus?.bookingId ?: throw IllegalStateException(),
                                0L,
                                0L,
                                reservationVo.date ?: throw IllegalStateException(),
                                reservationVo.seatNumbers.orEmpty(),
                                null,
                                null,
                                null
                            )
                        ),
                        reservationVo.numberOfAdults,
                        reservationVo.numberOfTeenagers,
                        reservationVo.numberOfChildren,
                        reservationVo.getOnBusStop?.busStopId ?: throw IllegalStateException(),
                        reservationVo.getOffBusStop?.busStopId ?: throw IllegalStateException()
                    )
                )
        }
    }
}
