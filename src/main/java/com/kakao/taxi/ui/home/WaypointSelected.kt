/*
 * Handles a waypoint pick by finding the LocationItem at the picked coordinates and switching the
 * state holder to waypoint editing with it, along with the whole waypoint list and the request's
 * reservation time, rent time, ride item and biz-tap flag.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Location
import com.kakao.taxi.model.LocationItem
import app.reservation.RideState
class WaypointSelected(
    private val fragment: OptionDetailFragment,
    private val waypoints: List<LocationItem>,
    private val request: RideState.OptionDetail
) : (Location?) -> Unit {
    override fun invoke(editedWaypoint: Location?) {
        fragment.viewModel.isChangeOriginOrDestination = true
        // The waypoint being edited is the one at the same coordinates
        val currentWaypoint =
            waypoints.firstOrNull { it.latitude == editedWaypoint?.lat && it.longitude == editedWaypoint?.lng }
        // Unlike the origin and destination handlers, this one does not clear the combination
        // adapter before switching state.
        fragment.stateHolder.moveToEdit(
            editTarget = RideState.Edit.EditTarget.WAYPOINT,
            oldWayPoint = currentWaypoint,
            wayPointLocationSource = waypoints,
            reservationTime = request.reservationTime,
            rentTime = request.rentTime,
            rideItem = request.rideItem,
            isFromBizTap = request.isFromBizTap
        )
    }
}
