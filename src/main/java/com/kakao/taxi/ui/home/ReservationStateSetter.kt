/*
 * Passes each reservation marker from the dialog, null included, straight to the option view
 * model.
 */
package com.kakao.taxi.ui.home

import app.reservation.ServiceMarker

internal class ReservationStateSetter(
  private val fragment: OptionSelectFragment,
) : Function1<ServiceMarker?, Unit> {
  override fun invoke(state: ServiceMarker?) {
    fragment.optionViewModel.setReservationState(state)
  }
}
