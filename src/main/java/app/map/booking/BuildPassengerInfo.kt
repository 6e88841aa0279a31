/*
 * Builds the PassengerInfo bottom-sheet state from a fare state and frames the map on the bounds
 * that hold both pick-up and drop-off.
 */
package app.map.booking

import app.booking.model2.LocationState.FareState
import app.booking.model2.LocationState.PassengerInfo
import app.booking.model2.PositionSource.BoundsPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

class BuildPassengerInfo(
  private val fareState: FareState
) {
  suspend operator fun invoke(): PassengerInfo {
    val boardingInfo = fareState.boardingInfo

    // A missing pick-up or drop-off throws IllegalStateException.
    val pickUp = boardingInfo.pickUp ?: throw IllegalStateException()
    val dropOff = boardingInfo.dropOff ?: throw IllegalStateException()

    // Two points are always included, so build() always has a box to make; identical points give a
    // zero-size one.
    val bounds = LatLngBounds.Builder().run {
      include(LatLng(pickUp.latitude, pickUp.longitude))
      include(LatLng(dropOff.latitude, dropOff.longitude))
      build()
    }
    return PassengerInfo(
      isEligibleToBook = true,
      boardingInfo = boardingInfo,
      fareState = fareState,
      bottomSheet = BoundsPosition(bounds)
    )
  }
}
