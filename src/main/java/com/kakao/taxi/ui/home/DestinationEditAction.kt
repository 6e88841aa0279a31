/*
 * Callback that marks an origin-or-destination change on the view model, then moves the option
 * view model into editing the destination.
 */
package com.kakao.taxi.ui.home

import app.reservation.RideState
import com.kakao.t.library.core.model.Location

internal class DestinationEditAction(private val fragment: OptionSelectFragment) : (Location?) -> Unit {
	override fun invoke(location: Location?) {
		fragment.viewModel.isChangeOriginOrDestination = true
		fragment.optionViewModel.moveToEdit(RideState.Edit.EditTarget.DEST, true)
	}
}
