package app.usecase7

import app.booking8.BookingStatus
import kotlin.coroutines.cancellation.CancellationException

class BoardingCallFinder(
    private val reservationList: GetReservationListUseCase,
    private val getAuth: AuthUseCase,
) {
    /**
     * 승객 대기(PASSENGER_WAITING) 중인 승차권을 가진 예약이 정확히 1개이고,
     * 스캔된 code 가 유효한 승차권이면 그 예약의 callId 를 반환한다. 그 외에는 null.
     */
    suspend operator fun invoke(code: String): Long? {
        val waitingReservations = reservationList().mapNotNull { reservation ->
            reservation.takeIf {
                // A reservation counts if any one of its bookings is still waiting for the
                // passenger.
                it.bookingList.any { booking -> booking.status == BookingStatus.PASSENGER_WAITING }
            }
        }
        // With zero or several waiting reservations, null is returned and the ticket is never
        // authenticated.
        val reservation = waitingReservations.firstOrNull()
            ?.takeIf { waitingReservations.size == 1 }
            ?: return null
        return if (isValidTicket(code)) reservation.callId else null
    }

    // 인증 호출이 실패하면 유효하지 않은 승차권으로 본다
    private suspend fun isValidTicket(code: String): Boolean =
        try {
            getAuth(code).isValidTicket
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
}
