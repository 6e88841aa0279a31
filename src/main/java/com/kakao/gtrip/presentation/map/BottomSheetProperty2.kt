package com.kakao.gtrip.presentation.map

import com.airbnb.mvrx.Async
import mk.BottomSheetState

/**
 * Property selector for MapState.bottomSheet, so subscribers observe only that field.
 */
object BottomSheetProperty2 : (MapState) -> Async<BottomSheetState> {
    override fun invoke(state: MapState): Async<BottomSheetState> {
        return state.bottomSheet
    }
}
