/*
 * Adapts a place-item callback so each item becomes the view model's destination.
 */
package com.kakao.taxi.ui.home

internal class DestinationBinding(private val receiver: HomeSearchViewModel) : (PlaceItem) -> Unit {
    override fun invoke(data: PlaceItem) {
        receiver.setDestination(data)
    }
}
