/*
 * Clears the reservation state, then returns to search only when exactly one ride option has been
 * updated.
 */
package com.kakao.taxi.ui.home

internal class ReservationCancelAction(private val fragment: OptionSelectFragment) : () -> Unit {
	override fun invoke() {
		fragment.optionViewModel.setReservationState(null)

		if (fragment.viewModel.rideOptionsUpdated.value?.size == 1) {
			fragment.resetToSearch()
		}
	}
}
