/*
 * Forwards a reservation state and its list of waypoint locations unchanged to the wrapped
 * callback. An empty list is passed on as it is.
 */
package app.reservation.ui

import app.reservation.RideState.AppointedReservationHome
import com.kakao.taxi.model.LocationItem

internal class WaypointSelectionHandler(
    private val onSelect: (AppointedReservationHome, List<LocationItem>) -> Unit,
) : ((AppointedReservationHome, List<LocationItem>) -> Unit) {

    override fun invoke(
        state: AppointedReservationHome, waypoint: List<LocationItem>
    ) {
        onSelect(state, waypoint)
    }

}
