package app.reservation

import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.model.RideItem

/**
 * Sealed, so every exhaustive when over these actions must handle each subtype; adding one makes
 * those whens fail to compile.
 */
sealed class AppointedReservationMoveAction {

    object Idle : AppointedReservationMoveAction()

    data class ChangeOrigin(
        val newOrigin: LocationItem?,
        val rideItem: RideItem?
    ) : AppointedReservationMoveAction()

    data class ChangeDest(
        val newDest: LocationItem?,
        val rideItem: RideItem?
    ) : AppointedReservationMoveAction()


    /**
     * A null list and an empty list are distinct values.
     */
    data class ChangeWayPoint(
        val wayPointLocationSource: List<LocationItem>?
    ) : AppointedReservationMoveAction()

    object Reset : AppointedReservationMoveAction()

    /**
     * @param isFromBizTap Biz Tap 에서 인입된 요청인지 여부
     */
    data class ClearReservationInfo(
        val rideItem: RideItem,
        val isFromBizTap: Boolean = false,
    ) : AppointedReservationMoveAction()

    /**
     * 닫기
     */
    object Dismiss : AppointedReservationMoveAction()
}
