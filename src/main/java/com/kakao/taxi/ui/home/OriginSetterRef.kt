package com.kakao.taxi.ui.home

/**
 * Bound setOrigin, usable wherever a (PlaceItem) -> Unit is expected.
 */
class OriginSetterRef(private val receiver: HomeSearchViewModel) : (PlaceItem) -> Unit {
    override fun invoke(locationSource: PlaceItem) {
        receiver.setOrigin(locationSource)
    }
}
