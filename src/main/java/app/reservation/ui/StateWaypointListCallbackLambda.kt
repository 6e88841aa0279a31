/*
 * Forwards a home reservation state and a list of location items to the wrapped callback in the
 * same order, changing neither; it behaves the same as StateWaypointListLambda.
 */
package app.reservation.ui

import app.reservation.RideState
import com.kakao.taxi.model.LocationItem

private class StateWaypointListCallbackLambda(
    private val callback: (RideState.AppointedReservationHome, List<LocationItem>) -> Unit,
) : Function2<RideState.AppointedReservationHome, List<LocationItem>, Unit> {
    override fun invoke(state: RideState.AppointedReservationHome, waypoint: List<LocationItem>) {
        callback(state, waypoint)
    }
}
