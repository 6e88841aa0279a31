package com.kakao.kakaot.now.here.presentation.main.community.detail

import M5.b_2

/**
 * Stores the feed deletion outcome in deleteFeedResult; other fields are kept.
 */
internal object SetDeleteResultReducer : (NowHereCommunityState, b_2<Unit>) -> NowHereCommunityState {
    override fun invoke(state: NowHereCommunityState, result: b_2<Unit>): NowHereCommunityState =
        state.copy(deleteFeedResult = result)
}
