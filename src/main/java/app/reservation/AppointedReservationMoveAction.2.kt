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
 * Sealed, so a `when` over these actions can be exhaustive; adding a subclass forces every such
 * `when` to handle it.
 */
sealed class AppointedReservationMoveAction {
    /**
     * A single shared instance with no data, so equality checks against it always match and it
     * never carries route or reservation details.
     */
    object Idle : AppointedReservationMoveAction()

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
}
