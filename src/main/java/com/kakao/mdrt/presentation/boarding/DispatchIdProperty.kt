/*
 * Reads the nullable dispatch id from a BoardingMapState; a null id is returned as is.
 */
package com.kakao.mdrt.presentation.boarding

object DispatchIdProperty : (BoardingMapState) -> Long? {
    override fun invoke(state: BoardingMapState): Long? {
        return state.dispatchId
    }
}
