/*
 * Marks the map as ready in the home view model.
 */
package com.kakao.parking.presentation.home

internal class MapReadyCallback(
    private val fragment: ParkingHomeFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.setMapIsReady(true)
    }
}
