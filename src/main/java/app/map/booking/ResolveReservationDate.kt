/*
 * Resolves the pick-up point from the given coordinates, or else from the current location, and
 * has the view model build the reservation bottom sheet with it.
 */
package app.map.booking

import app.booking.model2.LocationState
import app.booking.model2.LocationState.ReservationDate

class ResolveReservationDate constructor(
  private val lat: Double?,
  private val lng: Double?,
  private val fareMap: FareMapViewModel,
  private val locationState: LocationState,
) {

  suspend operator fun invoke(): ReservationDate {
    // Without coordinates the pick-up comes from the current location.
    val pickUp = if (lat == null || lng == null) {
      fareMap.getCurrentLocation(locationState)
    } else {
      fareMap.getLocation(lat, lng, locationState)
    }

    // Only pickUp changes in the boarding info, and the old state is passed as before.
    return fareMap.buildReservationBottomSheet(
      boardingInfo = locationState.boardingInfo.copy(
        pickUp = pickUp
      ),
      before = locationState
    )
  }
}
