/*
 * Applies a requested camera position to a Google map, then resets the view model's camera state
 * to the default. A Target moves straight to a latitude, longitude and zoom. Bounds first levels
 * the camera, then animates it to fit the bounds with 96 dp of padding.
 */
package com.kakao.gtrip.presentation.map

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import mk.CameraPositionState
import mk.GoogleMapCameraState
import tx.DisplayUtils
import vk.copy

class CameraUpdateEffect(private val map: GoogleMap, private val fragment: MapFragment) : suspend (CameraPositionState) -> Unit {
    override suspend fun invoke(state: CameraPositionState) {
        when (state) {
            is CameraPositionState.Target -> {
                // moveCamera jumps to the position without animation.
                map.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(
                            state.latitude,
                            state.longitude
                        ),
                        state.zoom
                    )
                )
            }
            is CameraPositionState.Bounds -> {
                // Flatten tilt and bearing before fitting the camera to the bounds
                val cameraPosition = map.cameraPosition
                map.moveCamera(
                    CameraUpdateFactory.newCameraPosition(
                        cameraPosition.copy(
                            tilt = 0.0f,
                            bearing = 0.0f
                        )
                    )
                )
                // The padding is converted from dp to pixels for the screen's density.
                // requireContext throws if the fragment is detached.
                map.animateCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        state.latLngBounds,
                        DisplayUtils.dpToPx(fragment.requireContext(), 96)
                    )
                )
            }
        }
        // Runs after either branch. animateCamera returns before its animation has finished.
        fragment.mapViewModel.setGoogleMapCameraState(GoogleMapCameraState.DefaultCameraState)
    }
}
