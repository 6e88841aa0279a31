/*
 * Click handler that moves the passenger bottom sheet from its booster-seat state back to the
 * passengers state and swaps which background is enabled.
 */
package com.kakao.gtrip.presentation.map

import android.view.View
import app.resources4.ViewIds
import app.databinding4.MapPassengerInfoBinding

class CollapseBoosterSeatClick(private val views: MapPassengerInfoBinding) : (View) -> Unit {
    override fun invoke(it: View) {
                // Clicks in any other state are ignored.
                if (views.bottomsheet.getCurrentState() == ViewIds.booster_seat) {
                    views.bottomsheet.transitionToState(ViewIds.passengers)
                    views.passengersBackground.isEnabled = false
                    views.boosterSeatBackground.isEnabled = true
                }
    }
}
