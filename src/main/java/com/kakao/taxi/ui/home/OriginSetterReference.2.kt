package com.kakao.taxi.ui.home

/**
 * Setter for HomeViewModel.origin, usable as a (PlaceItem) -> Unit callback.
 */
internal class OriginSetterReference(
    private val viewModel: HomeViewModel
) : (PlaceItem) -> Unit {

    override fun invoke(param: PlaceItem) {
        viewModel.origin = param
    }
}
