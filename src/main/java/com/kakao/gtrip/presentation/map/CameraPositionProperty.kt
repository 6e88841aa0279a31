package com.kakao.gtrip.presentation.map

import com.airbnb.mvrx.Async
import mk.CameraPositionState

/**
 * Property selector for MapState.cameraPosition, so subscribers observe only that field.
 */
object CameraPositionProperty : (MapState) -> Async<CameraPositionState> {
    override fun invoke(state: MapState): Async<CameraPositionState> {
        return state.cameraPosition
    }
}
