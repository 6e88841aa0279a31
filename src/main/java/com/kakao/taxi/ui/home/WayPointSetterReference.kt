package com.kakao.taxi.ui.home

/**
 * Setter for HomeViewModel.wayPoint, usable as a (PlaceItem) -> Unit callback.
 */
internal class WayPointSetterReference(
    private val viewModel: HomeSearchViewModel
) : (PlaceItem) -> Unit {
    override fun invoke(param: PlaceItem) {
        viewModel.setWayPoint(param)
    }
}
