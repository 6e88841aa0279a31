/*
 * Passes the end of a map camera move to both the home and shared view models, and clears the home
 * animating flag when the gesture is Unknown.
 */
package com.kakao.parking.presentation.home

import com.kakao.vectormap.GestureType
import com.kakao.vectormap.LatLng

internal class CameraMoveEndListener(
    private val fragment: ParkingHomeFragment
) : (LatLng, Int, GestureType) -> Unit {
    override fun invoke(location: LatLng, rotationAngle: Int, gestureType: GestureType) {
        // Only an Unknown gesture clears the flag; user gestures leave it unchanged.
        if (gestureType == GestureType.Unknown) {
            fragment.viewModel.setCameraAnimating(false)
        }
        fragment.viewModel.setCameraMoveEnded(location)
        fragment.sharedViewModel.setCameraMoveEnded(location)
    }
}
