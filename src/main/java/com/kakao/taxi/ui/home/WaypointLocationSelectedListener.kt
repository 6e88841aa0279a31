/*
 * Handles a waypoint pick by finding the matching entry in the given waypoint list and entering
 * WAYPOINT editing with that entry, the whole list, and the detail's ride item and biz-tap flag.
 */
package com.kakao.taxi.ui.home

import app.reservation.RideState
import com.kakao.t.library.core.model.Location
import com.kakao.taxi.model.LocationItem

internal class WaypointLocationSelectedListener(
    private val fragment: OptionDetailFragment,
    private val list: List<LocationItem>,
    private val detail: RideState.OptionDetail
) : (Location?) -> Unit {
    override fun invoke(location: Location?) {
        fragment.viewModel.isChangeOriginOrDestination = true
        // Matching uses exact equality of both coordinates; when nothing matches, locationItem is
        // null and is still passed to moveToEdit.
        val locationItem = list.firstOrNull {
            it.latitude == location?.lat && it.longitude == location?.lng
        }

        // Unlike the origin and destination handlers, route data is not cleared here.
        fragment.viewModel.beforeSelectedTaxiItemId = null
        fragment.stateHolder.moveToEdit(
            RideState.Edit.EditTarget.WAYPOINT,
            true,
            locationItem,
            list,
            rideItem = detail.rideItem,
            isFromBizTap = detail.isFromBizTap
        )
    }
}
