package com.kakao.taxi.ui.home

/**
 * Bound setOrigin, usable wherever a (LocationSource) -> Unit is expected.
 */
class OriginSetterRef(private val receiver: HomeSearchViewModel) : (LocationSource) -> Unit {
    override fun invoke(locationSource: LocationSource) {
        receiver.setOrigin(locationSource)
    }
}
