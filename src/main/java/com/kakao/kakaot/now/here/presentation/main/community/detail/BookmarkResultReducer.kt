package com.kakao.kakaot.now.here.presentation.main.community.detail

import M5.b_2

/**
 * Stores the bookmark outcome; other state fields are kept by copy.
 */
internal object BookmarkResultReducer : (NowHereCommunityState, b_2<Unit>) -> NowHereCommunityState {
    override fun invoke(state: NowHereCommunityState, result: b_2<Unit>): NowHereCommunityState =
        state.copy(bookmarkResult = result)
}
