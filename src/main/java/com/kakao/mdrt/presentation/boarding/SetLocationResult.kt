package com.kakao.mdrt.presentation.boarding

import M5.b_2
import com.kakao.t.library.core.model.Location

/**
 * Stores the location result only; currentLocation and camera are not updated.
 */
object SetLocationResult : (BoardingMapState, b_2<Location>) -> BoardingMapState {
    override fun invoke(state: BoardingMapState, result: b_2<Location>) =
        state.copy(locationResult = result)
}
