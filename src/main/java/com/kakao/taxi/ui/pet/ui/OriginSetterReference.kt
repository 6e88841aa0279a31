package com.kakao.taxi.ui.pet.ui

import com.kakao.taxi.ui.home.HomeViewModel
import com.kakao.taxi.ui.home.LocationSource

/**
 * Wraps HomeViewModel.setOrigin as a function value for callers.
 */
class OriginSetterReference(
    private val receiver: HomeViewModel
) : (LocationSource) -> Unit {
    override fun invoke(locationSource: LocationSource) {
        receiver.setOrigin(locationSource)
    }
}
