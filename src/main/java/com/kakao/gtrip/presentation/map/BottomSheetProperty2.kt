/*
 * Selector that returns the map state's bottom-sheet Async, so observers can watch that one
 * property.
 */
package com.kakao.gtrip.presentation.map

import com.kakao.galnemex.presentation.map.MapState

import com.airbnb.mvrx.Async
import app.booking.model2.LocationState

object BottomSheetProperty2 : (MapState) -> Async<LocationState> {
    override fun invoke(state: MapState): Async<LocationState> {
        return state.bottomSheet
    }
}
