/*
 * Returns a copy of the state with isSubmitting set to the given flag.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

class SetSubmittingFlagState(private val submitting: Boolean) : (NowHereCommunityState) -> NowHereCommunityState {
    override fun invoke(state: NowHereCommunityState): NowHereCommunityState = state.copy(isSubmitting = submitting)
}
