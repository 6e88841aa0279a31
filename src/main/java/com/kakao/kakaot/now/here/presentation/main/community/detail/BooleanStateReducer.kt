/*
 * Sets pullToRefreshState to the Boolean fixed at construction and copies the rest of the state
 * unchanged.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

internal class BooleanStateReducer(private val value: Boolean) : (NowHereCommunityState) -> NowHereCommunityState {
    override fun invoke(state: NowHereCommunityState) = state.copy(pullToRefreshState = value)
}
