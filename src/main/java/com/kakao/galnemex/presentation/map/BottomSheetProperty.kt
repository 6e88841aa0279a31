/*
 * Stateless property selector that hands back the bottomSheet Async value of a MapState, which may
 * be null.
 */
package com.kakao.galnemex.presentation.map

import com.airbnb.mvrx.Async

internal object BottomSheetProperty:
    Function1<MapState, Async<*>?> {
    override fun invoke(state: MapState): Async<*>? {
        return state.bottomSheet
    }
}
