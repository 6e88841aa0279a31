/*
 * Builds the ReservationDate bottom-sheet state: it frames pick-up and drop-off on the map, reads
 * the saved source's locality flag and booking rule, and takes the time window and notice texts
 * from either the basic rule or a matching custom rule.
 */
package app.map.booking

import app.booking.model2.BoardingInfo
import app.booking.model2.LocationState.Fare
import app.booking.model2.LocationState.ReservationDate
import app.booking.model2.MapPosition.LatLngBoundsPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

class BuildReservationDate(
  private val boardingInfo: BoardingInfo,
  private val fareMap: FareMapViewModel,
  private val fareState: Fare
) {
  suspend operator fun invoke(): ReservationDate {
    val pickUp = boardingInfo.pickUp ?: throw IllegalStateException()
    val dropOff = boardingInfo.dropOff ?: throw IllegalStateException()

    val bounds = LatLngBounds.Builder().run {
      include(LatLng(pickUp.latitude, pickUp.longitude))
      include(LatLng(dropOff.latitude, dropOff.longitude))
      build()
    }
    // A null saved source or flag throws here, and a missing policy or booking rule below throws
    // via error().
    val isLocal =
      fareMap.savedInstanceSource()?.isLocal
        ?: throw IllegalStateException()

    val bookingRule = (fareMap.savedInstanceSource()?.policy
      ?: error("booking Rule not found")).policy?.bookingRule
      ?: error("booking Rule not found")

    val basicRule = bookingRule.basic
    // The first custom rule with the same locality that supports the pick-up's zone type wins; if
    // none does, customRule is null.
    val customRule = bookingRule.customs.firstOrNull {
      isLocal == it.isLocal && it.supportPickupTypes.contains(pickUp.zoneType)
    }

    // Basic limits are the default; for example, basic 3600..86400 with a matching custom
    // 7200..43200 yields startTime 7200, endTime 43200 and the custom notice.
    var startTime: Long = basicRule.availableTime.min
    var endTime: Long = basicRule.availableTime.max
    val notice = when {
      customRule == null -> basicRule.notice
      isLocal == customRule.isLocal && customRule.supportPickupTypes.contains(pickUp.zoneType) -> {
        startTime = customRule.availableTime.min
        endTime = customRule.availableTime.max
        customRule.notice
      }
      else -> basicRule.notice
    }
    return ReservationDate(
      disclaimer = notice.title,
      disclaimerNonNumitas = notice.contents,
      disclaimerForNoBarcode = notice.minUnavailableTimeContents,
      allMessage = notice.maxUnavailableTimeContents,
      isLocal = isLocal,
      endDate = endTime,
      startDate = startTime,
      isEligibleToBook = true,
      boardingInfo = boardingInfo,
      fareState = fareState,
      bottomSheet = LatLngBoundsPosition(bounds)
    )
  }
}
