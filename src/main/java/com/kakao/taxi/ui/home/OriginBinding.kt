/*
 * Adapts a place-item callback so each item becomes the view model's origin.
 */
package com.kakao.taxi.ui.home

internal class OriginBinding(private val receiver: HomeSearchViewModel) : (PlaceItem) -> Unit {
    override fun invoke(data: PlaceItem) {
        receiver.setOrigin(data)
    }
}
