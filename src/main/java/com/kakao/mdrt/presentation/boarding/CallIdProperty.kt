/*
 * Reads the call id from a BoardingMapState, as a reusable function object.
 */
package com.kakao.mdrt.presentation.boarding

object CallIdProperty : (BoardingMapState) -> Long {
    override fun invoke(state: BoardingMapState): Long {
        return state.callId
    }
}
