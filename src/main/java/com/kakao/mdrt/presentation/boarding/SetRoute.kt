/*
 * Reducer that switches the action to a FullRoute built from the given points and marks the map
 * initialized; an empty list still produces a FullRoute.
 */
package com.kakao.mdrt.presentation.boarding

import com.kakao.t.library.core.model.LatLng

class SetRoute(private val route: List<LatLng>) : (BoardingMapState) -> BoardingMapState {
    override fun invoke(state: BoardingMapState): BoardingMapState {
        return state.copy(
            action = BoardingState.FullRoute(route),
            isInitialized = true,
        )
    }
}
