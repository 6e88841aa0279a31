package com.kakao.galnemex.presentation.map

import app.databinding4.MapPassengerInfoBinding

/**
 * Keeps the medium booster seat limit at the remaining capacity.
 */
internal class BoosterSeatCountHandler(val binding: MapPassengerInfoBinding,
                              val maxCount: Int,
                              val fragment: MapFragment):
    Function2<Int, Int, Unit> {
    override fun invoke(i1: Int,
                        i2: Int) {
        // For example, maxCount 4 with a second argument of 1 gives a medium max of 3.
        binding.boosterSeatMedium.maxCount = maxCount - i2
        MapFragment.updateBoosterSeatSubtitle(binding, fragment)
    }
}
