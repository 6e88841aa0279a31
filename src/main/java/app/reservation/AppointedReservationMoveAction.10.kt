package app.reservation

import app.biz2.BizGroup2
import app.biz2.BizPayInitInfo
import app.pet.PetsList
import com.kakao.taxi.model.AppointedReservationDriver
import com.kakao.taxi.model.AppointedReservationDriverGroup
import com.kakao.taxi.model.AppointedReservationQRCodeData
import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.model.RideItem
import java.time.ZonedDateTime

/**
 * Every subtype is declared in this file, so a `when` over this type can be exhaustive without an
 * else branch.
 */
sealed class AppointedReservationMoveAction {

    /**
     * A single shared instance with no data, so every use is equal to every other.
     */
    object Idle2 : AppointedReservationMoveAction()

    /**
     * Only editTarget, orig and dest are required. Other fields default to empty, null, 0 or
     * false. Equality compares every field.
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

}
