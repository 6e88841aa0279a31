package com.kakao.mdrt.presentation.boarding

import M5.b_2

/**
 * Stores the float result as given; every other field is kept.
 */
object SetFloatResult : (BoardingMapState, b_2<Float>) -> BoardingMapState {
    override fun invoke(state: BoardingMapState, result: b_2<Float>) =
        state.copy(floatResult = result)
}
