/*
 * Writes the Async outcome of a blocked-user lookup into userBlockedResult; BlockedUserCheckAction
 * pairs it with FindBlockedUserAction.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import com.airbnb.mvrx.Async
import app.nowhere.model.User

internal object SetBlockedUserReducer : (NowHereCommunityState, Async<User>) -> NowHereCommunityState {
    override fun invoke(state: NowHereCommunityState, result: Async<User>): NowHereCommunityState =
        state.copy(userBlockedResult = result)
}
