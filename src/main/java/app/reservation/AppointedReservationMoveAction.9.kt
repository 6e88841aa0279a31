package app.reservation

import app.biz2.BizGroup2
import app.biz2.BizPayInitInfo
import com.kakao.taxi.model.AppointedReservationDriver
import com.kakao.taxi.model.AppointedReservationDriverGroup
import com.kakao.taxi.model.AppointedReservationQRCodeData
import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.model.RideItem
import java.time.ZonedDateTime

// Moves issued from the appointed reservation home: opening the reservation edit screen
// with the edit target and reservation details, and the idle move.
sealed class AppointedReservationMoveAction {
    /**
     * Singleton with no payload, so every idle move is the same instance and compares equal to
     * every other.
     */
    object Idle : AppointedReservationMoveAction()
    /**
     * Only rideItem is a var, so it can be replaced after construction. It is part of the
     * generated equals and hashCode, so changing it changes how this move compares and hashes.
     * Parameters without defaults must always be passed, even when null.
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
}
