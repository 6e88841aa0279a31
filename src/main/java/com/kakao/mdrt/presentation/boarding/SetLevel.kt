/*
 * Reducer that replaces the map bounds in a copy of the state.
 */
package com.kakao.mdrt.presentation.boarding

import app.booking7.MapBounds

class SetLevel(private val bounds: MapBounds) : (BoardingMapState) -> BoardingMapState {
    override fun invoke(state: BoardingMapState) = state.copy(mapBounds = bounds)
}
