package com.kakao.taxi.ui.home

/**
 * Bound setDestination, usable wherever a (PlaceItem) -> Unit is expected.
 */
class DestinationSetterRef(private val receiver: HomeSearchViewModel) : (PlaceItem) -> Unit {
    override fun invoke(locationSource: PlaceItem) {
        receiver.setDestination(locationSource)
    }
}
