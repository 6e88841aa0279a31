/*
 * A stateless reducer that sets repliesLoading to true; as an object, one shared instance serves
 * every call.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

internal object ShowLoadingStateLambda : (NowHereCommunityState) -> NowHereCommunityState {
    override fun invoke(state: NowHereCommunityState): NowHereCommunityState = state.copy(repliesLoading = true)
}
