/*
 * Reducer that copies the state with isResumed set to the given flag.
 */
package com.kakao.mdrt.presentation.boarding

class SetBooleanFlag(private val flag: Boolean) : (BoardingMapState) -> BoardingMapState {
    override fun invoke(state: BoardingMapState) = state.copy(isResumed = flag)
}
