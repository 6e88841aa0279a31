/*
 * Fetches the user's reservation (call) list by unwrapping reservationList from the repository
 * response.
 */
package app.usecase7

import app.booking.repository.ReservationRepository

/**
 * 내 예약(콜) 목록 조회
 */
class GetReservationListUseCase(private val reservationRepository: ReservationRepository) {
  suspend operator fun invoke() = reservationRepository.reservation().reservationList
}
