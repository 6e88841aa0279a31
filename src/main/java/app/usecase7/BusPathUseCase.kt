/*
 * Fetches a bus path from RouteRepository, choosing the regular or the date-based request by
 * reservation type.
 */
package app.usecase7

import app.booking.repository.RouteRepository
import app.booking8.Reservation2.ReservationType
import java.time.LocalDate

class BusPathUseCase constructor(
    private val routeRepository: RouteRepository
) {

    suspend operator fun invoke(
        type: ReservationType,  /// 예약 타입
        routeId: Long,  /// 노선 아이디
        date: LocalDate?,  /// 날짜 (단일/실시간 예약)
        dispatchId: Long?  /// 배차 아이디
    ) = when (type) {
        // Regular reservations ignore the date argument and always send null with isRegular true.
        ReservationType.REGULAR -> routeRepository.busPath(
            routeId = routeId,
            date = null,
            isRegular = true,
            dispatchId = dispatchId
        )
        // date!! throws a NullPointerException if a single or realtime reservation arrives without
        // a date.
        ReservationType.SINGLE, ReservationType.REALTIME -> routeRepository.busPath(
            routeId = routeId,
            date = date!!,
            isRegular = false,
            dispatchId = dispatchId
        )
    }
}
