/*
 * Selector that returns the map state's current location Async, so observers can watch that one
 * property.
 */
package com.kakao.gtrip.presentation.map

import com.kakao.galnemex.presentation.map.MapState

import com.airbnb.mvrx.Async
import com.google.android.gms.maps.model.LatLng

object CurrentLocationProperty : (MapState) -> Async<LatLng> {
    override fun invoke(state: MapState): Async<LatLng> {
        return state.currentLocation
    }
}
