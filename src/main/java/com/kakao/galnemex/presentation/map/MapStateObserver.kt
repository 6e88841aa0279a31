/*
 * Reacts to each MapState it receives, but only while the camera is in its default state: an
 * available sheet goes to the view model for panning, and a service-time-unavailable sheet makes
 * the origin location view visible.
 */
package com.kakao.galnemex.presentation.map

import android.view.View
import mapmodel.BottomSheetState
import mapmodel.GoogleMapCameraState

internal class MapStateObserver(
    private val fragment: MapFragment,
) : (MapState) -> Unit {

    override operator fun invoke(state: MapState) {
        if (state.googleMapCameraState == GoogleMapCameraState.DefaultCameraState) {
            // Any other bottom sheet state, or any non-default camera state, leaves the view model
            // and views untouched.
            when (val bottomSheetValue = state.bottomSheetValue) {
                is BottomSheetState.AvailableSheet -> {
                    fragment.mapViewModel.setPanningBottomSheet(state.bottomSheetValue)
                }
                is BottomSheetState.ServiceTimeUnavailableSheet -> {
                    fragment.binding.layoutMapFare.originLocation.visibility = View.VISIBLE
                }
            }
        }
    }
}
