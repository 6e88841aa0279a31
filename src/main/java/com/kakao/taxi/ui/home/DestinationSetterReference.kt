package com.kakao.taxi.ui.home

private class DestinationSetterReference(
    private val viewModel: SearchViewModel,
) : ((PlaceItem) -> Unit) {

    /**
     * Forwards the given location source to the view model's destination setter.
     */
    override fun invoke(`item`: PlaceItem) = viewModel.destination = item
}
