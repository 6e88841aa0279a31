package app.reservation

import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.model.RideItem
import java.time.ZonedDateTime

/**
 * Sealed, so an exhaustive when over a move action must handle these three cases and nothing else.
 */
sealed class AppointedReservationMoveAction {

    /**
     * 예약 실패 시 갱신할 예약 정보를 structure로 정의
     *
     * @property orig : 예약 출발지 정보
     * @property dest: 예약 도착지 정보
     * @property wayPointLocationSource: 경유지 정보
     * @property reservationTime : 예약시각 정보
     * @property rentTime : 대여시간 정보
     * @property rideItem : 해당 ride 정보
     * @property isFromBizTap : 비즈탭에서 하는 예약
     * */
    data class ReservationFailUpdateReservationInfo (
        val orig: LocationItem,
        val dest: LocationItem,
        val wayPointLocationSource: List<LocationItem> = listOf(),
        val reservationTime: ZonedDateTime? = null,
        val rentTime: Int = 0,
        val rideItem: RideItem,
        val isFromBizTap: Boolean = false
    ): AppointedReservationMoveAction()

    /**
     * Carries only time fields; when omitted, reservationTime stays null and rentTime 0.
     */
    data class UpdateReservationInfo(
        val reservationTime: ZonedDateTime? = null,
        val rentTime: Int = 0
    ): AppointedReservationMoveAction()

    /**
     * A single shared instance that carries no reservation data.
     */
    object NoUpdate: AppointedReservationMoveAction()
}
