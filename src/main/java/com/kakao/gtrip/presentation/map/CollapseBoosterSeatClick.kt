package com.kakao.gtrip.presentation.map

import android.view.View
import oj.IdResources
import tj.BookingSheetViews

class CollapseBoosterSeatClick(private val views: BookingSheetViews) : (View) -> Unit {
    override fun invoke(it: View) {
                // Acts only in the booster seat state; afterwards only the booster seat background
                // accepts taps.
                if (views.bottomsheet.getCurrentState() == IdResources.booster_seat) {
                    views.bottomsheet.transitionToState(IdResources.passengers)
                    views.passengersBackground.isEnabled = false
                    views.boosterSeatBackground.isEnabled = true
                }
    }
}
