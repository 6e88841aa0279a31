package com.kakao.taxi.ui.home

/**
 * Adapts HomeViewModel.setOrigin to a (PlaceItem) -> Unit callback.
 */
internal class OriginBinding(private val receiver: HomeViewModel) : (PlaceItem) -> Unit {
    override fun invoke(data: PlaceItem) {
        receiver.origin = data
    }
}
