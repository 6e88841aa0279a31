/*
 * Turns a confirmed pause into one view model request, chosen by the trip's device brand code.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker

internal class PauseStateAction(private val fragment: RidingFragment) : Function1<State, Unit> {
  override fun invoke(state: State) {
    // With no trip in state, nothing is logged or requested.
    val trip = state.trip ?: return
    EventTracker.ridingPauseConfirmDialogOKClick(
      trip.device.brand.code,
      trip.device.deviceType.toString()
    )
    // Only the exact code "KAKAO" takes the pause-ready path; any other code starts the pause
    // directly.
    if (trip.device.brand.code == "KAKAO") {
      fragment.viewModel.requestPauseReady(fragment.args.tripId)
    } else {
      fragment.viewModel.requestPauseStart(fragment.args.tripId)
    }
  }
}
