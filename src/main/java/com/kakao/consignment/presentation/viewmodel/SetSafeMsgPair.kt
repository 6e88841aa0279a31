/*
 * Reducer storing the async share-message and safe-message-domain pair unchanged, so loading,
 * success and failure all land in one field.
 */
package com.kakao.consignment.presentation.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.kakao.consignment.domain.model.api.SafeMsgDomain

object SetSafeMsgPair : (PostDispatchState, Async<Pair<String, SafeMsgDomain>>) -> PostDispatchState {
    override fun invoke(
        state: PostDispatchState,
        x: Async<Pair<String, SafeMsgDomain>>
    ): PostDispatchState = state.copy(safeMsg = x)
}
