/*
 * Click handler that moves the passenger bottom sheet from the passengers state to the
 * booster-seat state and swaps which background is enabled. Clicks in other states are ignored.
 */
package com.kakao.gtrip.presentation.map

import android.view.View
import app.resources4.ViewIds
import app.databinding4.MapPassengerInfoBinding

class ExpandBoosterSeatClick(private val views: MapPassengerInfoBinding) : (View) -> Unit {
    override fun invoke(it: View) {
            if (views.bottomsheet.getCurrentState() == ViewIds.passengers) {
                views.bottomsheet.transitionToState(ViewIds.booster_seat)
                views.passengersBackground.isEnabled = true
                views.boosterSeatBackground.isEnabled = false
            }
    }
}
