package com.kakao.taxi.ui.home

/**
 * Bound setWayPoint, usable wherever a (LocationSource) -> Unit is expected.
 */
class WayPointSetterRef(private val receiver: HomeSearchViewModel) : (LocationSource) -> Unit {
    override fun invoke(locationSource: LocationSource) {
        receiver.setWayPoint(locationSource)
    }
}
