package app.reservation

import app.biz2.BizGroup2
import biz.BizPayInfo
import app.pet.PetsList
import com.kakao.taxi.model.AppointedReservationDriver
import com.kakao.taxi.model.AppointedReservationDriverGroup
import com.kakao.taxi.model.AppointedReservationQRCodeData
import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.model.RideItem
import java.time.ZonedDateTime

/**
 * Sealed, so every subtype is declared in this file and a `when` over it can be exhaustive without
 * an else branch. Adding a subtype makes each such exhaustive `when` fail to compile until it
 * handles the new case. The edit action is a data class, so two instances with equal fields
 * compare equal.
 */
sealed class AppointedReservationMoveAction {

    /**
     * A single shared instance with no fields, so every reference is the same object.
     */
    object Idle2 :
        AppointedReservationMoveAction()

    /**
     * [AppointedReservation] 에서 수정 화면으로 이동합니다.
     *
     * @param editTarget 수정 대상 [RideState.Edit.EditTarget]
     * @param orig 출발지 [LocationItem]
     * @param dest 목적지 [LocationItem]
     * @param adjustMap 지도 위치 조정 여부
     * @param oldWayPoint 이전 경유지 [LocationItem]
     * @param wayPointLocationSource 경유지 리스트 [LocationItem]
     * @param reservationTime 예약 시간 [ZonedDateTime]
     * @param rentTime 대절 시간
     * @param rideItem 콜 타입 [RideItem]
     * @param rideItemType 콜 타입
     * @param referrer 유입 경로
     * @param isFromBizTap 비즈 탭에서 이동 여부
     */
    data class MoveToEditFromAppointedReservation(
        val editTarget: RideState.Edit.EditTarget,
        val orig: LocationItem,
        val dest: LocationItem,
        val adjustMap: Boolean = false,
        val oldWayPoint: LocationItem? = null,
        val wayPointLocationSource: List<LocationItem> = emptyList(),
        val reservationTime: ZonedDateTime? = null,
        val rentTime: Int = 0,
        val rideItem: RideItem? = null,
        val rideItemType: String? = null,
        val referrer: String = "",
        val isFromBizTap: Boolean = false,
        val isPetTaxi: Boolean = false,
        val bizGroup: BizGroup2? = null,
        val bizLogoUrl: String? = null,
        val bizPayInfo: BizPayInfo? = null,
        val bizRideItemType: String? = null,
        val bizRideItemIds: List<Int> = emptyList(),
        val selectedPetsList: List<PetsList> = emptyList(),
        val driverType: String? = null,
        val driverInfo: AppointedReservationDriver? = null,
        val driverGroupInfo: AppointedReservationDriverGroup? = null,
        val qrScanInfo: AppointedReservationQRCodeData? = null,
        val isUpdateInfo: Boolean = false
    ) : AppointedReservationMoveAction()
}
