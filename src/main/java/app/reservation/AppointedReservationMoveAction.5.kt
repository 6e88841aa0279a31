package app.reservation

import app.biz2.BizGroup2
import app.biz2.BizPayInitInfo
import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.model.RideItem
import java.time.ZonedDateTime

// Move actions for appointed reservations, such as moving home from another place with a reservation's
// route and business data, or moving to the QR-code home with driver and group details.
sealed class AppointedReservationMoveAction {
    /**
     * isFromPet, rentTime and the route fields have no defaults and must always be passed, while
     * the business fields default to null or an empty list.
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
     * rideItemType is the only var here and, being a constructor property, takes part in equals
     * and hashCode, so changing it after the action is stored in a hashed collection changes its
     * hash. Every field has a default, so no-argument construction is valid.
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
}
