/*
 * Reads the loadFailed async value, which may be null, from a main screen state.
 */
package com.kakao.t.now.here.presentation.main

import com.airbnb.mvrx.Async

internal object LoadFailedProperty {

    fun get(state: NowHereMainState): Async<*>? {
        return state.loadFailed
    }

}
