/*
 * Models, as one sealed hierarchy, the set of actions a reservation flow can emit. Objects carry
 * no data, while each data class bundles the locations, waypoints, reservation time, rent time,
 * ride, business, pet and driver values that action needs. No variant holds logic beyond generated
 * data-class members and one hand-written toString, so what happens on each action is decided by
 * whoever receives it. Because the hierarchy is sealed, a `when` over it can be exhaustive, and
 * adding a variant forces every exhaustive `when` to handle it before it compiles. Many variants
 * repeat the same field groups with different defaults and nullability, so the same value can be
 * required in one action and optional in another.
 */
package app.reservation

import app.biz2.BizGroup2
import app.biz2.BizPayInitInfo
import app.pet.PetsList
import app.reservation.RideState.Edit.EditTarget
import com.kakao.taxi.model.AppointedReservationDriver
import com.kakao.taxi.model.AppointedReservationDriverGroup
import com.kakao.taxi.model.AppointedReservationQRCodeData
import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.model.RideItem
import java.time.ZonedDateTime

/**
 * Receivers tell variants apart by type checks. Data-class variants also compare by their
 * constructor values, so two actions built with the same arguments are equal, which matters to any
 * code that compares or deduplicates them.
 */
sealed class AppointedReservationMoveAction {

    /**
     * Idle is a single shared instance with no payload, so every reference to it is the same
     * object and `==` and `is` checks agree.
     */
    object Idle : AppointedReservationMoveAction()

    /**
     * Both fields are nullable and have no defaults, so every caller must state them explicitly. A
     * null newOrigin or rideItem is passed through as null and left to the receiver to handle.
     */
    data class ChangeOrigin(
        val newOrigin: LocationItem?,
        val rideItem: RideItem?
    ) : AppointedReservationMoveAction()

    /**
     * Mirrors ChangeOrigin for the destination side, with the same nullable, defaultless newDest
     * and rideItem.
     */
    data class ChangeDest(
        val newDest: LocationItem?,
        val rideItem: RideItem?
    ) : AppointedReservationMoveAction()

    /**
     * The list is nullable and has no default, unlike the non-null empty-list defaults used by the
     * move actions below. Null and an empty list are therefore distinct values here, and receivers
     * may have to treat both.
     */
    data class ChangeWayPoint(
        val wayPointLocationSource: List<LocationItem>?
    ) : AppointedReservationMoveAction()

    /**
     * Reset, like Idle, is a stateless singleton; nothing to restore travels with it.
     */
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

    // Carries the data needed to open the appointed reservation driver search.
    data class MoveToAppointedReservationDriverSearch(
        val orig: LocationItem? = null,
        val dest: LocationItem? = null,
        val wayPointLocationSource: List<LocationItem> = listOf(),
        val reservationTime: ZonedDateTime? = null,
        val rentTime: Int = 0,
        val reservationType: String? = null,
        val rideItemType: String? = null,
        val rideItem: RideItem? = null,
        val isFromPet: Boolean = false,
        val referrer: String = "",
        val bizGroup: BizGroup2? = null,
        val bizLogoUrl: String? = null,
        val bizPayInfo: BizPayInitInfo? = null,
        val bizRideItemType: String? = null,
        val bizRideItemIds: List<Int> = listOf(),
        val isMultiService: Boolean = false,
        val isReservationBizGroup: Boolean = false,
        val driverType : String? = null,
        val driverInfo : AppointedReservationDriver? = null,
        val driverGroupInfo : AppointedReservationDriverGroup? = null,
        val qrScanInfo : AppointedReservationQRCodeData? = null,
        val isUpdateInfo: Boolean = false
    ) : AppointedReservationMoveAction()

    /**
     * Declares the same fields, in the same order and with equivalent defaults, as
     * MoveToAppointedReservationDriverSearch, plus scrollState, which defaults to 0. The two types
     * share no parent besides the sealed class, so turning one into the other means passing each
     * field across.
     */
    data class MoveToAppointedReservationDriverSelect(
        val orig: LocationItem? = null,
        val dest: LocationItem? = null,
        val wayPointLocationSource: List<LocationItem> = emptyList(),
        val reservationTime: ZonedDateTime? = null,
        val rentTime: Int = 0,
        val reservationType: String? = null,
        val rideItemType: String? = null,
        val rideItem: RideItem? = null,
        val isFromPet: Boolean = false,
        val referrer: String = "",
        val bizGroup: BizGroup2? = null,
        val bizLogoUrl: String? = null,
        val bizPayInfo: BizPayInitInfo? = null,
        val bizRideItemType: String? = null,
        val bizRideItemIds: List<Int> = emptyList(),
        val isMultiService: Boolean = false,
        val isReservationBizGroup: Boolean = false,
        val driverType: String? = null,
        val driverInfo: AppointedReservationDriver? = null,
        val driverGroupInfo: AppointedReservationDriverGroup? = null,
        val qrScanInfo: AppointedReservationQRCodeData? = null,
        val isUpdateInfo: Boolean = false,
        val scrollState: Int = 0
    ) : AppointedReservationMoveAction() {
        // Lists every constructor property in the form a data class generates. A property added to
        // this class will not show in logs or debug output unless it is also added to the string
        // below.
        override fun toString(): String {
            // With all defaults, the string shows null for each nullable field, [] for the two
            // lists, 0 for rentTime and scrollState, and false for each flag.
            return "MoveToAppointedReservationDriverSelect(orig=$orig, dest=$dest, wayPointLocationSource=$wayPointLocationSource, reservationTime=$reservationTime, rentTime=$rentTime, reservationType=$reservationType, rideItemType=$rideItemType, rideItem=$rideItem, isFromPet=$isFromPet, referrer=$referrer, bizGroup=$bizGroup, bizLogoUrl=$bizLogoUrl, bizPayInfo=$bizPayInfo, bizRideItemType=$bizRideItemType, bizRideItemIds=$bizRideItemIds, isMultiService=$isMultiService, isReservationBizGroup=$isReservationBizGroup, driverType=$driverType, driverInfo=$driverInfo, driverGroupInfo=$driverGroupInfo, qrScanInfo=$qrScanInfo, isUpdateInfo=$isUpdateInfo, scrollState=$scrollState)"
        }
    }

    /**
     * Shares DriverSelect's fields and defaults, but inserts isFromAnotherReservation (default
     * false) between isUpdateInfo and scrollState. Positional arguments after isUpdateInfo
     * therefore land on different fields than they do in DriverSelect.
     */
    data class MoveToAppointedReservationHome(
        val orig: LocationItem? = null,
        val dest: LocationItem? = null,
        val wayPointLocationSource: List<LocationItem> = emptyList(),
        val reservationTime: ZonedDateTime? = null,
        val rentTime: Int = 0,
        val reservationType: String? = null,
        val rideItemType: String? = null,
        val rideItem: RideItem? = null,
        val isFromPet: Boolean = false,
        val referrer: String = "",
        val bizGroup: BizGroup2? = null,
        val bizLogoUrl: String? = null,
        val bizPayInfo: BizPayInitInfo? = null,
        val bizRideItemType: String? = null,
        val bizRideItemIds: List<Int> = emptyList(),
        val isMultiService: Boolean = false,
        val isReservationBizGroup: Boolean = false,
        val driverType: String? = null,
        val driverInfo: AppointedReservationDriver? = null,
        val driverGroupInfo: AppointedReservationDriverGroup? = null,
        val qrScanInfo: AppointedReservationQRCodeData? = null,
        val isUpdateInfo: Boolean = false,
        val isFromAnotherReservation: Boolean = false,
        val scrollState: Int = 0
    ) : AppointedReservationMoveAction()

    /**
     * Unlike MoveToAppointedReservationHome, orig, dest, wayPointLocationSource, reservationTime,
     * rentTime and isFromPet have no defaults and must be supplied, and the driver and QR fields
     * are absent. rideItem is also declared before rideItemType here, the reverse of the Home
     * order.
     */
    data class MoveToAppointedReservationHomeFromAnother(
        val orig: LocationItem?,
        val dest: LocationItem?,
        val wayPointLocationSource: List<LocationItem>,
        val reservationTime: ZonedDateTime?,
        val rentTime: Int,
        val rideItem: RideItem? = null,
        val rideItemType: String? = null,
        val bizGroup: BizGroup2? = null,
        val bizLogoUrl: String? = null,
        val bizPayInfo: BizPayInitInfo? = null,
        val bizRideItemType: String? = null,
        val bizRideItemIds: List<Int> = listOf(),
        val isFromPet: Boolean,
        val referrer: String = ""
    ) : AppointedReservationMoveAction()

    /**
     * driver and group are plain nullable strings, not the driver and group model types used by
     * other variants. rideItemType is a non-null var, so it can be reassigned after construction;
     * because it sits in the primary constructor, equals and hashCode follow its current value.
     */
    data class MoveToAppointedReservationQRCodeHome(
        val driver: String? = null,
        val group: String? = null,
        val reservationType: String? = null,
        var rideItemType: String = "",
        val isFromPet: Boolean = false,
        val isReservationBizGroup: Boolean = false,
        val referrer: String = ""
    ) : AppointedReservationMoveAction()

    /**
     * Carries driver, business, QR and pet context but no origin, destination, waypoints or times,
     * so no route travels with this action. Every field has a default, so
     * MoveToAppointedReservationSearch() with no arguments is valid.
     */
    data class MoveToAppointedReservationSearch(
        val driverType: String? = null,
        val rideItemType: String? = null,
        val bizGroup: BizGroup2? = null,
        val bizLogoUrl: String? = null,
        val bizPayInfo: BizPayInitInfo? = null,
        val bizRideItemType: String? = null,
        val bizRideItemIds: List<Int> = emptyList(),
        val isReservationBizGroup: Boolean = false,
        val driverInfo: AppointedReservationDriver? = null,
        val driverGroupInfo: AppointedReservationDriverGroup? = null,
        val qrScanInfo: AppointedReservationQRCodeData? = null,
        val isFromPet: Boolean = false,
        val isUpdateInfo: Boolean = false,
        val referrer: String = ""
    ) : AppointedReservationMoveAction()

    /**
     * editTarget, adjustMap and routeOption have no defaults and must be given. There are no orig
     * or dest fields here; oldWayPoint defaults to null, while wayPointLocationSource and
     * selectedPetsList default to empty lists.
     */
    data class MoveToEdit(
        val editTarget: EditTarget,
        val adjustMap: Boolean,
        val oldWayPoint: LocationItem? = null,
        val wayPointLocationSource: List<LocationItem> = emptyList(),
        val reservationTime: ZonedDateTime? = null,
        val rentTime: Int = 0,
        val rideItem: RideItem? = null,
        val isFromBizTap: Boolean = false,
        val isPetTaxi: Boolean = false,
        val selectedPetsList: List<PetsList> = emptyList(),
        val routeOption: String
    ) : AppointedReservationMoveAction()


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
        val bizPayInfo: BizPayInitInfo? = null,
        val bizRideItemType: String? = null,
        val bizRideItemIds: List<Int> = emptyList(),
        val selectedPetsList: List<PetsList> = emptyList(),
        val driverType: String? = null,
        val driverInfo: AppointedReservationDriver? = null,
        val driverGroupInfo: AppointedReservationDriverGroup? = null,
        val qrScanInfo: AppointedReservationQRCodeData? = null,
        val isUpdateInfo: Boolean = false
    ) : AppointedReservationMoveAction()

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

    /**
     * Compared with MoveToEditFromAppointedReservation, orig and dest may be null here, and orig,
     * dest, wayPointLocationSource, reservationTime, rentTime and isFromPet have no defaults.
     * rideItem is a var, so it can be replaced after construction, and equals, hashCode and copy
     * use its current value.
     */
    data class MoveToReservationEditFromAppointedReservationHome(
        val editTarget: RideState.Edit.EditTarget,
        val orig: LocationItem?,
        val dest: LocationItem?,
        val wayPointLocationSource: List<LocationItem>,
        val reservationTime: ZonedDateTime?,
        val rentTime: Int,
        var rideItem: RideItem? = null,
        val rideItemType: String? = null,
        val isFromPet: Boolean,
        val referrer: String = "",
        val bizGroup: BizGroup2? = null,
        val bizLogoUrl: String? = null,
        val bizPayInfo: BizPayInitInfo? = null,
        val bizRideItemType: String? = null,
        val bizRideItemIds: List<Int> = emptyList(),
        val isMultiService: Boolean = false,
        val driverType: String? = null,
        val driverInfo: AppointedReservationDriver? = null,
        val driverGroupInfo: AppointedReservationDriverGroup? = null,
        val qrScanInfo: AppointedReservationQRCodeData? = null,
        val isUpdateInfo: Boolean = false,
    ) : AppointedReservationMoveAction()


    /**
     * Takes the same route, business, pet and driver fields as MoveToEditFromAppointedReservation,
     * with non-null orig and dest. It has no oldWayPoint or isFromBizTap, however, so those values
     * cannot travel with this action.
     */
    data class MoveToWaypointEditFromAppointedReservation(
        val editTarget: RideState.Edit.EditTarget,
        val orig: LocationItem,
        val dest: LocationItem,
        val adjustMap: Boolean = false,
        val wayPointLocationSource: List<LocationItem> = emptyList(),
        val reservationTime: ZonedDateTime? = null,
        val rentTime: Int = 0,
        val rideItem: RideItem? = null,
        val rideItemType: String? = null,
        val referrer: String = "",
        val isPetTaxi: Boolean = false,
        val bizGroup: BizGroup2? = null,
        val bizLogoUrl: String? = null,
        val bizPayInfo: BizPayInitInfo? = null,
        val bizRideItemType: String? = null,
        val bizRideItemIds: List<Int> = emptyList(),
        val selectedPetsList: List<PetsList> = emptyList(),
        val driverType: String? = null,
        val driverInfo: AppointedReservationDriver? = null,
        val driverGroupInfo: AppointedReservationDriverGroup? = null,
        val qrScanInfo: AppointedReservationQRCodeData? = null,
        val isUpdateInfo: Boolean = false
    ): AppointedReservationMoveAction()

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
     * Both fields have defaults, so UpdateReservationInfo() with no arguments is valid and carries
     * a null reservationTime and a rentTime of 0. A receiver cannot tell that apart from an
     * explicit null and 0.
     */
    data class UpdateReservationInfo(
        val reservationTime: ZonedDateTime? = null,
        val rentTime: Int = 0
    ): AppointedReservationMoveAction()

    /**
     * NoUpdate is a payload-free singleton, distinct by type from UpdateReservationInfo even when
     * the latter holds only its defaults.
     */
    object NoUpdate: AppointedReservationMoveAction()

    /**
     * MoveToSearch carries no data, unlike MoveToAppointedReservationSearch, which carries driver,
     * business and QR context. The two are separate types and match different branches of a
     * `when`.
     */
    object MoveToSearch : AppointedReservationMoveAction()
}
