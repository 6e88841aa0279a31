/*
 * Passes each map tap location to the shared view model only.
 */
package com.kakao.parking.presentation.home

import com.kakao.vectormap.LatLng

internal class MapClickListener(
    private val fragment: ParkingHomeFragment
) : (LatLng) -> Unit {
    override fun invoke(location: LatLng) {
        fragment.sharedViewModel.setMapClick(location)
    }
}
