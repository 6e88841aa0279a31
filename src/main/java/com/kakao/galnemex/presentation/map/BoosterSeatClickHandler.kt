/*
 * On a click, moves the bottom sheet to the booster seat state and swaps which background is
 * enabled.
 */
package com.kakao.galnemex.presentation.map

import android.view.View
import app.databinding4.MapPassengerInfoBinding
import app.resources4.ViewIds

private class BoosterSeatClickHandler(private val binding: MapPassengerInfoBinding) :
    (View) -> Unit {

  override fun invoke(v: View) {
    binding.bottomsheet.transitionToState(ViewIds.booster_seat)

    // The two flags flip together: passengers becomes clickable and the booster seat background is
    // disabled.
    binding.passengersBackground.isEnabled = true
    binding.boosterSeatBackground.isEnabled = false
  }
}
