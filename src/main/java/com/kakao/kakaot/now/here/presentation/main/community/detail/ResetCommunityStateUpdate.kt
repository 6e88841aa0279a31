/*
 * Returns a copy of the state with the reply target cleared to null.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

object ResetCommunityStateUpdate : (NowHereCommunityState) -> NowHereCommunityState {
    override fun invoke(state: NowHereCommunityState): NowHereCommunityState = state.copy(
        replyTarget = null,
    )
}
