package app.reservation

import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.model.RideItem
import app.pet.PetsList
import java.time.ZonedDateTime

/**
 * Sealed, so every move target is declared in this file and a `when` over it can be exhaustive
 * without an else branch; adding a subclass breaks such `when` expressions until they handle it.
 * As data classes, two actions with equal fields compare equal.
 */
sealed class AppointedReservationMoveAction {

    /**
     * 옵션 선택 화면으로 이동합니다.
     */
    data class MoveToOptionSelect(
        val orig: LocationItem,
        val dest: LocationItem,
        val wayPointLocationSource: List<LocationItem> = emptyList(),
        val reservationTime: ZonedDateTime? = null,
        val rentTime: Int = 0,
    ) : AppointedReservationMoveAction()

    /**
     * 출발지 확인 화면으로 이동합니다.
     */
    data class MoveToOriginConfirm(
        val orig: LocationItem,
        val dest: LocationItem,
        val editTarget: RideState.Edit.EditTarget,
        val adjustMap: Boolean,
        val rideItem: RideItem? = null,
        val isFromBizTap: Boolean = false,
        val isPetTaxi: Boolean = false,
        val selectedPetsList: List<PetsList> = emptyList(),
        val routeOption: String,
        val isOriginConfirm: Boolean = false,
        val guestPhone: String?,
    ) : AppointedReservationMoveAction()

    /**
     * 옵션 상세 화면으로 이동합니다.
     */
    data class MoveToOptionDetail(
        val orig: LocationItem,
        val dest: LocationItem,
        val wayPointLocationSource: List<LocationItem> = emptyList(),
        val reservationTime: ZonedDateTime? = null,
        val rentTime: Int = 0,
        val isFromBizTap: Boolean = false,
        val isUpdateWayPoint: Boolean = false,
        val rideItem: RideItem,
        val routeOption: String,
        val fromRoute: Boolean = false,
    ) : AppointedReservationMoveAction()
}
