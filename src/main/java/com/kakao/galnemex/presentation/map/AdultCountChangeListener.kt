package com.kakao.galnemex.presentation.map

import databinding.PassengerCountBinding

internal class AdultCountChangeListener(
    private val binding: PassengerCountBinding,
    private val overseasPassengerMaxCount: Int,
    private val f: MapFragment,
) : (Int, Int) -> Unit {
    override fun invoke(previousCount: Int, newCount: Int) {
        // Limit is overseasPassengerMaxCount minus newCount; for example, a maximum of 6 with 2
        // chosen gives 4.
        binding.passengersAdult.setMaxCount(overseasPassengerMaxCount - newCount)
        MapFragment.updatePassengersSubtitle(binding, f)
    }
}
