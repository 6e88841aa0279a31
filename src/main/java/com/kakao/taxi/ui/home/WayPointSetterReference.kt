package com.kakao.taxi.ui.home

/**
 * Setter for HomeViewModel.wayPoint, usable as a (LocationSource) -> Unit callback.
 */
internal class WayPointSetterReference(
    private val viewModel: HomeViewModel
) : (LocationSource) -> Unit {
    override fun invoke(param: LocationSource) {
        viewModel.wayPoint = param
    }
}
