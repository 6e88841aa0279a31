package com.kakao.taxi.ui.home

private class DestinationSetterReference(
    private val viewModel: HomeSearchViewModel,
) : ((PlaceItem) -> Unit) {

    /**
     * Forwards the given location source to the view model's destination setter.
     */
    override fun invoke(`item`: PlaceItem) {
        viewModel.setDestination(item)
    }
}
