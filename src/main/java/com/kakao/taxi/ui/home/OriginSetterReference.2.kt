package com.kakao.taxi.ui.home

/**
 * Setter for HomeViewModel.origin, usable as a (LocationSource) -> Unit callback.
 */
internal class OriginSetterReference(
    private val viewModel: HomeViewModel
) : (LocationSource) -> Unit {

    override fun invoke(param: LocationSource) {
        viewModel.origin = param
    }
}
