/*
 * Reducer that replaces the dialog in the map state with the given DialogState.
 */
package com.kakao.mdrt.presentation.boarding

import com.kakao.mdrt.presentation.base.DialogState

class SetDialog(private val dialog: DialogState) : (BoardingMapState) -> BoardingMapState {
    override fun invoke(state: BoardingMapState) = state.copy(dialog = dialog)
}
