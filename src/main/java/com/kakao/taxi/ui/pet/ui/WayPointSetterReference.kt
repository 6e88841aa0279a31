package com.kakao.taxi.ui.pet.ui

import com.kakao.taxi.ui.home.HomeViewModel
import com.kakao.taxi.ui.home.LocationSource

/**
 * Wraps HomeViewModel.setWayPoint as a function value for callers.
 */
class WayPointSetterReference(
    private val receiver: HomeViewModel
) : (LocationSource) -> Unit {
    override fun invoke(locationSource: LocationSource) {
        receiver.setWayPoint(locationSource)
    }
}
