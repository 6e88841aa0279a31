/*
 * Copies the Async PoiDetail result into poiDetailData; it is the only field this reducer changes,
 * and all others stay as they were.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import com.airbnb.mvrx.Async
import app.nowhere.model.PoiDetail

internal object SetUpdateResultReducer : (NowHereCommunityState, Async<PoiDetail>) -> NowHereCommunityState {
    override fun invoke(state: NowHereCommunityState, update: Async<PoiDetail>): NowHereCommunityState =
        state.copy(
            poiDetailData = update,
        )
}
