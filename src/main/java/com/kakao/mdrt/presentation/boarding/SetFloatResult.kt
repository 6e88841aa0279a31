/*
 * Two-argument reducer that stores an async Float result as the state's bearing.
 */
package com.kakao.mdrt.presentation.boarding

import com.airbnb.mvrx.Async

object SetFloatResult : (BoardingMapState, Async<Float>) -> BoardingMapState {
    override fun invoke(state: BoardingMapState, result: Async<Float>) =
        state.copy(bearing = result)
}
