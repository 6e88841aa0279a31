package com.kakao.galnemex.presentation.map

import app.databinding4.MapPassengerInfoBinding

/**
 * Keeps the medium booster seat limit at the remaining capacity.
 */
internal class BoosterSeatCountHandler(val binding: MapPassengerInfoBinding,
                              val maxCount: Int,
                              val fragment: MapFragment):
    Function2<Int, Int, Unit> {
    override fun invoke(oldCount: Int,
                        newCount: Int) {
        // For example, maxCount 4 with a newCount of 1 gives a medium max of 3.
        binding.boosterSeatMedium.maxCount = maxCount - newCount
        MapFragment.updateBoosterSeatSubtitle(binding, fragment)
    }
}
