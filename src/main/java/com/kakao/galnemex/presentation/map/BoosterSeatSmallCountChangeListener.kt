package com.kakao.galnemex.presentation.map

import databinding.PassengerCountBinding

internal class BoosterSeatSmallCountChangeListener(
    private val binding: PassengerCountBinding,
    private val maxCount: Int,
    private val f: MapFragment,
) : (Int, Int) -> Unit {
    override fun invoke(previousCount: Int, newCount: Int) {
        // Limit is maxCount minus newCount; for example, 4 minus 1 gives 3. The subtitle is then
        // refreshed.
        binding.boosterSeatSmall.setMaxCount(maxCount - newCount)
        MapFragment.updateBoosterSeatSubtitle(binding, f)
    }
}
