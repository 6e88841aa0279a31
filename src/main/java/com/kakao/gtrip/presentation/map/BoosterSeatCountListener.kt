package com.kakao.gtrip.presentation.map

import app.databinding4.MapPassengerInfoBinding

class BoosterSeatCountListener(private val views: MapPassengerInfoBinding, private val boosterSeatCount: Int, private val fragment: MapFragment) :
        (Int, Int) -> Unit {
    override fun invoke(oldCount: Int, newCount: Int) {
        // Caps medium seats at the remainder: boosterSeatCount 3 with newCount 1 gives 2.
        views.boosterSeatMedium.maxCount = boosterSeatCount - newCount
        fragment.bindBoosterSeatSubtitle(views)
    }
}
