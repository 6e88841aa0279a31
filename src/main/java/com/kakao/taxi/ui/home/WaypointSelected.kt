package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Location
import com.kakao.taxi.model.LocationItem
import app.call2.CallState2
class WaypointSelected(
    private val fragment: OptionDetailFragment,
    private val waypoints: List<LocationItem>,
    private val request: CallState2.CallRequest2
) : (Location?) -> Unit {
    override fun invoke(editedWaypoint: Location?) {
        fragment.viewModel.changeOriginOrDestination = true
        // The waypoint being edited is the one at the same coordinates
        val currentWaypoint =
            waypoints.firstOrNull { it.latitude == editedWaypoint?.lat && it.longitude == editedWaypoint?.lng }
        // The full waypoint list and the request's reservation, rent and ride settings are passed
        // on, so editing one stop keeps the others.
        fragment.stateHolder.moveToEdit(
            editField = CallState2.Edit.Target.WAYPOINT,
            validate = true,
            currentWaypoint = currentWaypoint,
            waypoints = waypoints,
            reservationTime = request.reservationTime,
            rentTime = request.rentTime,
            rideItem = request.rideItem,
            isFromBizCall = request.isFromBizTap,
            from = "INIT"
        )
    }
}
