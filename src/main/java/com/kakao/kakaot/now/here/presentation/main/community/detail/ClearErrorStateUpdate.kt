/*
 * Returns a copy of the community state with its error throwable cleared.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

object ClearErrorStateUpdate : (NowHereCommunityState) -> NowHereCommunityState {
    override fun invoke(state: NowHereCommunityState): NowHereCommunityState = state.copy(commonErrorThrowable = null)
}
