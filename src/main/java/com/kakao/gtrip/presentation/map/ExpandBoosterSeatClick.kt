package com.kakao.gtrip.presentation.map

import android.view.View
import oj.IdResources
import tj.BookingSheetViews

class ExpandBoosterSeatClick(private val views: BookingSheetViews) : (View) -> Unit {
    override fun invoke(it: View) {
            // Acts only in the passengers state; afterwards only the passengers background accepts
            // taps.
            if (views.bottomsheet.getCurrentState() == IdResources.passengers) {
                views.bottomsheet.transitionToState(IdResources.booster_seat)
                views.passengersBackground.isEnabled = true
                views.boosterSeatBackground.isEnabled = false
            }
    }
}
