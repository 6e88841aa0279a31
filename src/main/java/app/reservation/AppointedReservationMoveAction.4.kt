package app.reservation

import app.biz2.BizGroup2
import app.biz2.BizPayInitInfo
import com.kakao.taxi.model.AppointedReservationDriver
import com.kakao.taxi.model.AppointedReservationDriverGroup
import com.kakao.taxi.model.AppointedReservationQRCodeData
import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.model.RideItem
import java.time.ZonedDateTime

/**
 * Sealed, so a when over these actions can be exhaustive without an else branch.
 */
sealed class AppointedReservationMoveAction {
    /**
     * A single shared instance that carries no data.
     */
    object Idle : AppointedReservationMoveAction()

    /**
     * Every field has a default, so an instance can be built from only the known values. As a data
     * class, two actions with equal fields compare equal, and copy() can change one field while
     * keeping the rest.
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
}
