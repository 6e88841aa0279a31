package com.kakao.taxi.ui.home

/**
 * Bound setDestination, usable wherever a (LocationSource) -> Unit is expected.
 */
class DestinationSetterRef(private val receiver: HomeSearchViewModel) : (LocationSource) -> Unit {
    override fun invoke(locationSource: LocationSource) {
        receiver.setDestination(locationSource)
    }
}
