/*
 * Reducer that copies the state with both the call and its call info replaced, leaving other
 * fields unchanged.
 */
package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.api.CallInfo
import com.kakao.consignment.domain.model.api.ConsignCall

class SetCallAndInfo(
    private val call: ConsignCall,
    private val info: CallInfo,
) : (PostDispatchState) -> PostDispatchState {
    override fun invoke(state: PostDispatchState): PostDispatchState =
        state.copy(call = call, callInfo = info)
}
