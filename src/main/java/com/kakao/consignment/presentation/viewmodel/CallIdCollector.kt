/*
 * Hands each call id collected from a flow to the view model's getCall.
 */
package com.kakao.consignment.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class CallIdCollector(private val viewModel: DispatchingCallViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        viewModel.getCall(value)
    }
}
