package com.kakao.kakaot.now.here.presentation.main.community.detail

import M5.b_2
import app.nowhere.model.PoiDetail

/**
 * Stores the update outcome, replacing any earlier one; other fields are kept.
 */
internal object SetUpdateResultReducer : (NowHereCommunityState, b_2<PoiDetail>) -> NowHereCommunityState {
    override fun invoke(state: NowHereCommunityState, update: b_2<PoiDetail>): NowHereCommunityState =
        state.copy(
            updateResult = update,
        )
}
