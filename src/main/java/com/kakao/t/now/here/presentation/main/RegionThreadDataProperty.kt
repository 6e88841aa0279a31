/*
 * Reads the region thread async value, which may be null, from a main screen state.
 */
package com.kakao.t.now.here.presentation.main

import com.airbnb.mvrx.Async

internal object RegionThreadDataProperty {

    fun get(state: NowHereMainState): Async<*>? {
        return state.regionThreadData
    }

}
