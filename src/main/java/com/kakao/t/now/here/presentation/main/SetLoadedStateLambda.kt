/*
 * Reducer that stores the HCode and its detail as Success values and resets poiThreadData to
 * Uninitialized, so no earlier POI result or error remains.
 */
package com.kakao.t.now.here.presentation.main

import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import app.nowhere.model.HereCodeDetail
import app.nowhere.model.NowHereHCode

class SetLoadedStateLambda(
    private val hCode: NowHereHCode,
    private val hCodeDetail: HereCodeDetail
) : (NowHereMainState) -> NowHereMainState {
    override fun invoke(state: NowHereMainState) =
        state.copy(
            hCodesByLocationAsync = Success(hCode),
            regionThreadData = Success(hCodeDetail),
            poiThreadData = Uninitialized
        )
}
