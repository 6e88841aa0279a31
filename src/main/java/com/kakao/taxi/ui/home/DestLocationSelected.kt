package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Location
import app.reservation.RideState

/** Same wiring for the destination marker: mark the route as changed and move to edit. */
internal class DestLocationSelected(
  private val fragment: OptionSelectFragment,
) : Function1<Location?, Unit> {
  override fun invoke(selectedLocation: Location?) {
    // The route is flagged as changed before editing opens. The selected location itself is not
    // used.
    fragment.viewModel.isChangeOriginOrDestination = true
    fragment.optionViewModel.moveToEdit(
      RideState.Edit.EditTarget.DEST,
      true,
    )
  }
}
