/*
 * Returns a copy of the state with isLoading set to the given flag.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

class SetLoadingFlagState(private val loading: Boolean) : (NowHereCommunityState) -> NowHereCommunityState {
    override fun invoke(state: NowHereCommunityState): NowHereCommunityState = state.copy(isLoading = loading)
}
