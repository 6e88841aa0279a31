package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.api.SafeMsgDomain

/**
 * Replaces the pair with any variant as-is, with no error flag.
 */
object SetSafeMsgPair : (PostDispatchState, M5.b_2<Pair<String, SafeMsgDomain>>) -> PostDispatchState {
    override fun invoke(
        state: PostDispatchState,
        x: M5.b_2<Pair<String, SafeMsgDomain>>
    ): PostDispatchState = state.copy(safeMsgPair = x)
}
