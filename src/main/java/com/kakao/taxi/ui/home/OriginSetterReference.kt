package com.kakao.taxi.ui.home

private class OriginSetterReference(
    private val viewModel: HomeSearchViewModel,
) : ((PlaceItem) -> Unit) {

    /**
     * Forwards the given location source to the view model's origin setter.
     */
    override fun invoke(`item`: PlaceItem) {
        viewModel.setOrigin(item)
    }
}
