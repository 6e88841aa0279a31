/*
 * Runs when the reservation dialog is cancelled: it clears the reservation state and returns to
 * search only if exactly one updated ride option exists.
 */
package com.kakao.taxi.ui.home

internal class CancelReservationListener(
  private val fragment: OptionSelectFragment,
) : Function0<Unit> {
  override fun invoke() {
    fragment.optionViewModel.setReservationState(null)
    val getRideOptionsUpdated = fragment.viewModel.rideOptionsUpdated.value
    if (getRideOptionsUpdated != null && getRideOptionsUpdated.size == 1) {
      fragment.optionViewModel.moveToSearch()
    }
  }
}
