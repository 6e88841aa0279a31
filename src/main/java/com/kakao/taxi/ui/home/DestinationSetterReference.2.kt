package com.kakao.taxi.ui.home

/**
 * Setter for HomeViewModel.destination, usable as a (PlaceItem) -> Unit callback.
 */
internal class DestinationSetterReference(
    private val viewModel: HomeViewModel
) : (PlaceItem) -> Unit {

    override fun invoke(param: PlaceItem) {
        viewModel.destination = param
    }
}
