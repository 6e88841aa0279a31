/*
 * Callback object that forwards each PlaceItem to the view model's setOrigin.
 */
package com.kakao.taxi.ui.home

internal class SetOriginCopyReference(
    private val receiver: HomeSearchViewModel
) : (PlaceItem) -> Unit {

    override fun invoke(placeItem: PlaceItem) {
        receiver.setOrigin(placeItem)
    }
}
