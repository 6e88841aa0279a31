/*
 * Builds a passenger-info state whose map position is the bounds covering the pick-up and drop-off
 * points, keeping the given location state as previousFarePanel.
 */
package app.map.booking

import app.booking.model2.BoardingInfo
import app.booking.model2.LocationState
import app.booking.model2.MapPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

class RouteBoundsBuilder(
    private val boardingInfo: BoardingInfo,
    private val appCommonState: LocationState,
) {
    suspend operator fun invoke(): LocationState.PassengerInfo {
        // Both endpoints are required, and a missing one throws before any bounds are built.
        val pickUp = boardingInfo.pickUp ?: throw IllegalStateException()
        val dropOff = boardingInfo.dropOff ?: throw IllegalStateException()

        // The builder yields the smallest box holding both points, and equal points give a box of
        // zero size.
        val bounds = LatLngBounds.Builder()
            .include(LatLng(pickUp.latitude, pickUp.longitude))
            .include(LatLng(dropOff.latitude, dropOff.longitude))
            .build()

        return LocationState.PassengerInfo(
            collapseListPanel = false,
            routeInfo = boardingInfo,
            previousFarePanel = appCommonState,
            mapPosition = MapPosition.LatLngBoundsPosition(bounds),
        )
    }
}
