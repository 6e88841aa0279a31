package com.kakao.taxi.ui.pet.ui

import com.kakao.taxi.ui.home.HomeViewModel
import com.kakao.taxi.ui.home.PlaceItem

/**
 * Wraps HomeViewModel.setOrigin as a function value for callers.
 */
class OriginSetterReference(
    private val receiver: HomeViewModel
) : (PlaceItem) -> Unit {
    override fun invoke(locationSource: PlaceItem) {
        receiver.origin = locationSource
    }
}
