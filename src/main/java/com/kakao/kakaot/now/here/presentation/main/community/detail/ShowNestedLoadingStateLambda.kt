/*
 * A stateless, single-instance reducer that sets repliesLoading to true;
 * LoadNestedRepliesCoroutine applies it before a fresh nested load.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

internal object ShowNestedLoadingStateLambda : (NowHereCommunityState) -> NowHereCommunityState {
    override fun invoke(state: NowHereCommunityState): NowHereCommunityState = state.copy(repliesLoading = true)
}
