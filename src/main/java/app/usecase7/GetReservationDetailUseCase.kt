/*
 * Fetches a call's detail: callId -1 goes to the boarding-test controller, and every other id goes
 * to the reservation repository.
 */
package app.usecase7

import app.booking.repository.BusRideController
import app.booking.repository.ReservationRepository

/**
 * 콜 정보 에 대한 상세 조회 API
 */
class GetReservationDetailUseCase(
    private val reservationRepository: ReservationRepository,
    private val boardingTestRepository: BusRideController,
) {
  suspend operator fun invoke(callId: Long) = if (callId != -1L) {
    reservationRepository.detail(callId)
  } else {
    boardingTestRepository.detail(callId)
  }
}
