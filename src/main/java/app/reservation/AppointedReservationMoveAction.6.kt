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
 * Sealed, so an exhaustive when over these actions needs no else branch. Any new subclass must be
 * handled there.
 */
sealed class AppointedReservationMoveAction {
    /**
     * Every property has a default, so a bare MoveToAppointedReservationSearch() is valid.
     * referrer defaults to an empty string rather than null.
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
     * editTarget, adjustMap and routeOption have no defaults. Because routeOption comes after
     * defaulted parameters, a caller who skips any optional field must pass routeOption by name.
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

}
