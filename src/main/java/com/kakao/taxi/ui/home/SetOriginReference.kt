package com.kakao.taxi.ui.home

/**
 * Function object that forwards a PlaceItem to SearchViewModel.setOrigin wherever a callback
 * is expected.
 */
internal class SetOriginReference(
    private val receiver: HomeSearchViewModel
) : (PlaceItem) -> Unit {

    override fun invoke(placeItem: PlaceItem) {
        receiver.setOrigin(placeItem)
    }
}
