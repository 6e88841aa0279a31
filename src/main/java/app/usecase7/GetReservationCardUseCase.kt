package app.usecase7

import app.booking.repository.BusRideController
import app.booking.repository.ReservationRepository

/**
 * 예약 카드 정보 조회
 *
 * callId 가 -1 이면 탑승 테스트용 저장소에서 조회한다.
 */
class GetReservationCardUseCase(
    private val reservationRepository: ReservationRepository,
    private val boardingTestRepository: BusRideController,
) {
  /**
   * Only callId -1 uses the boarding-test source; every other id, other negatives included, goes
   * to reservations.
   */
  suspend operator fun invoke(callId: Long) = if (callId != -1L) {
    reservationRepository.card(callId)
  } else {
    boardingTestRepository.card(callId)
  }
}
