/*
 * Decides what follows when the map opens, using a popup state that has already succeeded.
 */
package com.kakao.galnemex.presentation.map

import app.displaycategory.VerticalPopup
import app.map.booking.FareMapViewModel
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success
import com.kakao.galnemex.data.model.local.SavedInstanceData
import com.kakao.gtrip.presentation.map.MapFragment

private class PopupStateHandler(
    private val popupState: Async<Pair<VerticalPopup?, String?>>,
    private val fragment: MapFragment,
    private val savedInstanceData: SavedInstanceData,
    private val viewModel: FareMapViewModel
) : (MapState) -> Any {

  override fun invoke(state: MapState): Any {
    val isShownInfo = state.isShownInfo()
    val (verticalPopup, dateTimeString) =
        (popupState as Success<Pair<VerticalPopup?, String?>>).invoke()

    // For local data the guide is launched only when info has not been shown, then marked shown; a
    // null flag counts as shown and leads to the toast instead.
    val action: () -> Any = {
      if (savedInstanceData.isLocal) {
        if (isShownInfo == false) {
          fragment.launchGuide(false)
          viewModel.setIsShownInfo()
        } else {
          fragment.showCustomToastIfNeeded()
        }
      } else {
        fragment.launchGuide(true)
      }
    }

    // With a vertical popup, the action runs from the dialog's callback and Unit is returned;
    // without one it runs at once and its result is returned.
    return if (verticalPopup != null) {
      // A null date string is passed as empty.
      fragment.hrTracker.showPopupDialog(fragment.requireActivity(), verticalPopup, dateTimeString.orEmpty()) {
        action()
      }
      Unit
    } else {
      action()
    }
  }
}
