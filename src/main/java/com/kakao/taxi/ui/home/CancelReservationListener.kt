package com.kakao.taxi.ui.home

internal class CancelReservationListener(
  private val fragment: OptionSelectFragment,
) : Function0<Unit> {
  override fun invoke() {
    fragment.rideViewModel.setReservationState(null)
    val getRideOptionsUpdated = fragment.rideOptionViewModel.getRideOptionsUpdated().value
    // Goes home only with exactly one updated ride option. Null or any other count stays here.
    if (getRideOptionsUpdated != null && getRideOptionsUpdated.size == 1) {
      fragment.moveToHome()
    }
  }
}
