package com.kakao.taxi.ui.pet.ui

import com.kakao.taxi.ui.home.HomeViewModel
import com.kakao.taxi.ui.home.LocationSource

/**
 * Wraps HomeViewModel.setDestination as a function value for callers.
 */
class DestinationSetterReference(
    private val receiver: HomeViewModel
) : (LocationSource) -> Unit {
    override fun invoke(locationSource: LocationSource) {
        receiver.setDestination(locationSource)
    }
}
