/*
 * Callback that marks an origin-or-destination change, then opens waypoint editing with the
 * waypoint matching the tapped location, the full waypoint list and the ongoing state's
 * reservation and rent times.
 */
package com.kakao.taxi.ui.home

import app.reservation.RideState
import com.kakao.t.library.core.model.Location
import com.kakao.taxi.model.LocationItem

internal class WaypointEditAction(
	private val fragment: OptionSelectFragment,
	private val items: List<LocationItem>,
	private val state: RideState.Ongoing
) : (Location?) -> Unit {
	override fun invoke(location: Location?) {
		fragment.viewModel.isChangeOriginOrDestination = true

		// The waypoint whose coordinates match the tapped location, if any
		val targetItem = items.firstOrNull { it.latitude == location?.lat && it.longitude == location?.lng }
		// With no coordinate match the target item is null; when several items match, the first
		// one in the list is used.
		fragment.optionViewModel.moveToEdit(
			RideState.Edit.EditTarget.WAYPOINT,
			true,
			targetItem,
			items,
			state.reservationTime,
			state.rentTime
		)
	}
}
