/*
 * Reducer that replaces only the call info in a copy of the state.
 */
package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.api.CallInfo

class SetCallInfoState(private val info: CallInfo) : (PostDispatchState) -> PostDispatchState {
    override fun invoke(state: PostDispatchState): PostDispatchState = state.copy(callInfo = info)
}
