package com.kakao.gtrip.presentation.map

import com.kakao.gtrip.presentation.map.model.BottomSheet

/**
 * Property selector for MapState.popBottomSheet; the value may be null.
 */
object PopBottomSheetProperty : (MapState) -> BottomSheet? {
    override fun invoke(state: MapState): BottomSheet? {
        return state.popBottomSheet
    }
}
