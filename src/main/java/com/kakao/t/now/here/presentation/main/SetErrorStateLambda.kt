/*
 * Reducer that sets regionThreadData to Fail with the given throwable, copying all other fields.
 */
package com.kakao.t.now.here.presentation.main

import com.airbnb.mvrx.Fail

class SetErrorStateLambda(
    private val throwable: Throwable
) : (NowHereMainState) -> NowHereMainState {
    override fun invoke(state: NowHereMainState) = 
        state.copy(regionThreadData = Fail(throwable))
}
