/*
 * A reducer that records the given throwable in commonErrorThrowable and leaves every other state
 * field as it was.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

private class SetErrorStateLambda(private val error: Throwable) : (NowHereCommunityState) -> NowHereCommunityState {
    override fun invoke(state: NowHereCommunityState): NowHereCommunityState = state.copy(commonErrorThrowable = error)
}
