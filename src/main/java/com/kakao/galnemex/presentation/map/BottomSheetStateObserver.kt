/*
 * Acts on a MapState only when the observer was built with newState 1, and picks one action by the
 * type of the bottom sheet value.
 */
package com.kakao.galnemex.presentation.map

import app.booking.model2.LocationState
import com.kakao.gtrip.presentation.map.MapFragment

internal class BottomSheetStateObserver(private val newState: Int, private val f: MapFragment) : (MapState) -> Unit {
    override fun invoke(state: MapState) {
        // Any other newState, or a bottom sheet value of any other type, leaves everything
        // unchanged.
        if (newState == 1) {
            val bottomSheetValue = state.bottomSheetValue
            if (bottomSheetValue is LocationState.FoldedLocation) {
                f.mapViewModel.setPanningBottomSheet(bottomSheetValue)
                return
            } else if (bottomSheetValue is LocationState.Fare) {
                // A Fare value calls setVisibility(0) on the origin location view inside the fare
                // layout.
                f.binding4.layoutMapFare.originLocation.setVisibility(0)
                return
            } else if (bottomSheetValue is LocationState.MapPanning) {
                f.mapViewModel.setMapPanningCameraMoved(true)
                return
            }
        }
    }
}
