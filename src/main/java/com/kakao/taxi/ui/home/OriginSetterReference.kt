package com.kakao.taxi.ui.home

private class OriginSetterReference(
    private val viewModel: SearchViewModel,
) : ((PlaceItem) -> Unit) {

    /**
     * Forwards the given location source to the view model's origin setter.
     */
    override fun invoke(`item`: PlaceItem) = viewModel.origin = item
}
