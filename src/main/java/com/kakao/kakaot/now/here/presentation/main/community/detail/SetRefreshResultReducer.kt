package com.kakao.kakaot.now.here.presentation.main.community.detail

import M5.b_2

/**
 * Stores the refresh outcome, replacing any earlier one; other fields are kept.
 */
internal object SetRefreshResultReducer : (NowHereCommunityState, b_2<Unit>) -> NowHereCommunityState {
    override fun invoke(state: NowHereCommunityState, result: b_2<Unit>): NowHereCommunityState =
        state.copy(refreshResult = result)
}
