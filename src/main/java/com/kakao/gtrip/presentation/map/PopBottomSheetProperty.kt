/*
 * Selector that returns the map state's popBottomSheet, which may be null.
 */
package com.kakao.gtrip.presentation.map

import com.kakao.galnemex.presentation.map.MapState

import app.booking.model2.LocationState

object PopBottomSheetProperty : (MapState) -> LocationState? {
    override fun invoke(state: MapState): LocationState? {
        return state.popBottomSheet
    }
}
