/*
 * Checks that the current Fare's boarding time is allowed by the saved booking rules and, if so,
 * builds the MapPanning state for the given coordinates; otherwise it throws
 * NotAvailableServiceTimeException carrying the fare.
 */
package app.map.booking

import app.booking.model2.LocationState.Fare
import app.booking.model2.LocationState.MapPanning
import app.booking.model2.PositionSource.LatLngFrom as LatLngSource
import com.kakao.galnemex.presentation.map.MapState
import com.kakao.galnemex.presentation.map.NotAvailableServiceTimeException
import com.kakao.t.library.core.model.LatLng
import com.kakao.t.library.core.model.SearchTarget

class ValidateBoardingTime(
  private val state: MapState,
  private val fareMap: FareMapViewModel,
  private val lat: Double,
  private val lng: Double,
  private val searchTarget: SearchTarget?
) {

  suspend operator fun invoke(): MapPanning {
    val fareState = state.bottomSheetValue as? Fare ?: throw IllegalStateException()
    // Each missing saved value throws: a null source, time zone or flag throws
    // IllegalStateException, and a missing rule throws via error().
    val timeZone =
      fareMap.savedInstanceSource()?.timeZone
        ?: throw IllegalStateException()
    val isLocal =
      fareMap.savedInstanceSource()?.isLocal
        ?: throw IllegalStateException()
    val bookingRule =
      fareMap.savedInstanceSource()?.policy?.policy?.bookingRule
        ?: error("booking Rule not found")
    val basicRule = bookingRule.basic
    // Only the first custom rule is used, with no locality or zone matching, and an empty list
    // throws.
    val customRule =
      bookingRule.customs.firstOrNull() ?: error("custom rule not found")

    val isValidTime = fareState.boardingInfo.isAvailableBoardingDateTime(
      basicRuleMinSecond = basicRule.availableTime.min,
      customRuleMinSecond = customRule.availableTime.min,
      timeZone = timeZone,
      isLocal = isLocal
    )

    if (!isValidTime) throw NotAvailableServiceTimeException(fareState)

    // isLocal is set to true here rather than taken from the saved flag.
    return MapPanning(
      isLocal = true,
      searchSource = LatLngSource(LatLng(lat, lng)),
      boardingInfo = fareState.boardingInfo,
      fareState = fareState,
      searchTarget = searchTarget
    )
  }
}
