/*
 * State reducer that sets isDirectionalLocationReady to the negation of
 * isDirectionalLocationEnabled, read from the state captured at construction rather than the
 * incoming one; if the captured flag is true, the result is false.
 */
package com.kakao.mdrt.presentation.boarding

class ToggleDirectionalLocation(
    private val state: BoardingMapState,
) : (BoardingMapState) -> BoardingMapState {
    override fun invoke(setState: BoardingMapState): BoardingMapState =
        setState.copy(isDirectionalLocationReady = !state.isDirectionalLocationEnabled)
}
