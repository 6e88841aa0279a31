/*
 * Reads the restrict-area open request result, which may be null, from a main screen state.
 */
package com.kakao.t.now.here.presentation.main

import com.airbnb.mvrx.Async

internal object RequestOpenRestrictAreaResultProperty {

    fun get(state: NowHereMainState): Async<*>? {
        return state.requestOpenRestrictAreaResult
    }

}
