/*
 * Reducer that returns a copy of the map state with only its action replaced.
 */
package com.kakao.mdrt.presentation.boarding

class SetAction(private val action: BoardingState) : (BoardingMapState) -> BoardingMapState {
    override fun invoke(state: BoardingMapState): BoardingMapState {
        return state.copy(action = action)
    }
}
