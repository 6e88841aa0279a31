package com.kakao.taxi.ui.home

/**
 * Function object that forwards a PlaceItem to SearchViewModel.setDestination wherever a
 * callback is expected.
 */
internal class SetDestinationReference(
    private val receiver: HomeSearchViewModel
) : (PlaceItem) -> Unit {

    override fun invoke(placeItem: PlaceItem) {
        receiver.setDestination(placeItem)
    }
}
