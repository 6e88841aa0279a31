package com.kakao.taxi.ui.home

/**
 * Bound setWayPoint, usable wherever a (PlaceItem) -> Unit is expected.
 */
class WayPointSetterRef(private val receiver: HomeSearchViewModel) : (PlaceItem) -> Unit {
    override fun invoke(locationSource: PlaceItem) {
        receiver.setWayPoint(locationSource)
    }
}
