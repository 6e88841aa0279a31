/*
 * Recomputes the small booster seat limit from its new count, then refreshes the booster seat
 * subtitle.
 */
package com.kakao.galnemex.presentation.map

import app.databinding4.MapPassengerInfoBinding

internal class BoosterSeatSmallCountChangeListener(
    private val binding: MapPassengerInfoBinding,
    private val maxCount: Int,
    private val f: MapFragment,
) : (Int, Int) -> Unit {
    override fun invoke(previousCount: Int, newCount: Int) {
        // With maxCount 4 and newCount 1, the limit becomes 3.
        binding.boosterSeatSmall.maxCount = maxCount - newCount
        MapFragment.updateBoosterSeatSubtitle(binding, f)
    }
}
