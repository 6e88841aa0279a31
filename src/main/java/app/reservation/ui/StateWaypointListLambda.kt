/*
 * Passes a home reservation state and a list of location items straight to the wrapped callback,
 * handing over the same list reference without copying it.
 */
package app.reservation.ui

import app.reservation.RideState
import com.kakao.taxi.model.LocationItem

private class StateWaypointListLambda(
    private val callback: (RideState.AppointedReservationHome, List<LocationItem>) -> Unit,
) : Function2<RideState.AppointedReservationHome, List<LocationItem>, Unit> {
    override fun invoke(state: RideState.AppointedReservationHome, waypoint: List<LocationItem>) {
        callback(state, waypoint)
    }
}
