/*
 * Fetches real-time dispatch information for one call from the reservation repository.
 */
package app.usecase7

import app.booking.repository.ReservationRepository

/**
 * 실시간 배차 정보 조회
 *
 */
class GetRealTimeReservationUseCase(private val reservationRepository: ReservationRepository) {
  suspend operator fun invoke(callId: Long) = reservationRepository.realTime(callId)
}
