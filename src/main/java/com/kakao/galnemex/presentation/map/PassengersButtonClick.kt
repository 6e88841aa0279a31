/*
 * Click handler that switches the passenger info bottom sheet to its passengers state.
 */
package com.kakao.galnemex.presentation.map

import android.view.View
import app.resources4.ViewIds
import app.databinding4.MapPassengerInfoBinding

internal class PassengersButtonClick(val binding: MapPassengerInfoBinding) :
    Function1<View, Unit> {
    override fun invoke(it: View) {
        // Moves the bottom sheet to the layout state with the id ViewIds.passengers.
        binding.bottomsheet.transitionToState(ViewIds.passengers)
        // After this call the passengers background is disabled and the booster-seat background is
        // enabled.
        binding.passengersBackground.isEnabled = false
        binding.boosterSeatBackground.isEnabled = true
    }
}
