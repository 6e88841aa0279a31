/*
 * Reducer that sets poiThreadData to Fail with the given throwable, leaving region data untouched.
 */
package com.kakao.t.now.here.presentation.main

import com.airbnb.mvrx.Fail

class SetPoiErrorStateLambda(
    private val throwable: Throwable
) : (NowHereMainState) -> NowHereMainState {
    override fun invoke(state: NowHereMainState) = state.copy(poiThreadData = Fail(throwable))
}
