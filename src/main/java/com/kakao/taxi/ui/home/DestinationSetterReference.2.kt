package com.kakao.taxi.ui.home

/**
 * Setter for HomeViewModel.destination, usable as a (LocationSource) -> Unit callback.
 */
internal class DestinationSetterReference(
    private val viewModel: HomeViewModel
) : (LocationSource) -> Unit {

    override fun invoke(param: LocationSource) {
        viewModel.destination = param
    }
}
