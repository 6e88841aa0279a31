package com.kakao.kakaot.now.here.presentation.main.community.detail

import M5.b_2
import app.nowhere.model.User

/**
 * Stores the blocked-user outcome; other state fields are kept by copy.
 */
internal object SetBlockedUserReducer : (NowHereCommunityState, b_2<User>) -> NowHereCommunityState {
    override fun invoke(state: NowHereCommunityState, result: b_2<User>): NowHereCommunityState =
        state.copy(blockedUserResult = result)
}
