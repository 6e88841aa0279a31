/*
 * Reports the start of a map camera move to the shared view model, and marks the home view model
 * as animating when the gesture is Unknown.
 */
package com.kakao.parking.presentation.home

import com.kakao.vectormap.GestureType
import com.kakao.vectormap.LatLng

internal class CameraMoveStartListener(
    private val fragment: ParkingHomeFragment
) : (LatLng, Int, GestureType) -> Unit {
    override fun invoke(location: LatLng, rotationAngle: Int, gestureType: GestureType) {
        if (gestureType == GestureType.Unknown) {
            fragment.viewModel.setCameraAnimating(true)
        }
        // The home view model is not given the start location.
        fragment.sharedViewModel.setCameraMoveStarted(location)
    }
}
