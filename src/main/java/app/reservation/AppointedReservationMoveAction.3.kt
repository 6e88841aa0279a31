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
 * Sealed, so a when over these actions can cover both cases without an else branch.
 */
sealed class AppointedReservationMoveAction {
    /**
     * Every property has a default, so a bare call yields empty lists, zero rentTime and
     * scrollState, false flags, an empty referrer and null for the rest. Equality compares all
     * properties.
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
        /**
         * This override replaces the generated toString, so a property added to the constructor
         * appears in the output only if it is also added to this string by hand.
         */
        override fun toString(): String {
            return "MoveToAppointedReservationDriverSelect(orig=$orig, dest=$dest, wayPointLocationSource=$wayPointLocationSource, reservationTime=$reservationTime, rentTime=$rentTime, reservationType=$reservationType, rideItemType=$rideItemType, rideItem=$rideItem, isFromPet=$isFromPet, referrer=$referrer, bizGroup=$bizGroup, bizLogoUrl=$bizLogoUrl, bizPayInfo=$bizPayInfo, bizRideItemType=$bizRideItemType, bizRideItemIds=$bizRideItemIds, isMultiService=$isMultiService, isReservationBizGroup=$isReservationBizGroup, driverType=$driverType, driverInfo=$driverInfo, driverGroupInfo=$driverGroupInfo, qrScanInfo=$qrScanInfo, isUpdateInfo=$isUpdateInfo, scrollState=$scrollState)"
        }
    }

    /**
     * A single shared instance that carries no data.
     */
    object Idle : AppointedReservationMoveAction()
}
