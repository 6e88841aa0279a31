/*
 * Derives a call info from the call and the state's existing call info, then applies a reducer
 * storing both.
 */
package com.kakao.consignment.presentation.viewmodel

import app.ext.toCallInfo
import com.kakao.consignment.domain.model.api.ConsignCall

class CallInfoUpdater(private val call: ConsignCall, private val viewModel: PostDispatchViewModel) : (PostDispatchState) -> Unit {
    override fun invoke(state: PostDispatchState) {
        val info = call.toCallInfo(state.callInfo)
        viewModel.applyState(SetCallAndInfo(call, info))
    }
}
