/*
 * Reads the reply deletion result, possibly null, out of a community state.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import com.airbnb.mvrx.Async

object DeleteReplyResultProperty : (NowHereCommunityState) -> Async<*>? {
    override fun invoke(state: NowHereCommunityState): Async<*>? {
        return state.deleteReplyResult
    }
}
