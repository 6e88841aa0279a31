/*
 * Handles a call-creation result for ConsignHomeViewModel by registering success, failure and
 * gateway-error handlers on the result builder. On success it may record an offline-payment flag,
 * then opens either the notice tab or the dispatching screen. On errors it clears the calling flag
 * in the view state, then either collects debts and re-sends the same request or publishes the
 * exception.
 */
package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.api.CallRequest
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.wrapper.ApiResultBuilder
import app.ext.isOffline
import app.consign.navigation.ConsignPrefs

class ExecuteCallApiResult(
    private val viewModel: ConsignHomeViewModel,
    private val request: CallRequest
) : Function1<ApiResultBuilder<ConsignCall>, Unit> {
    override fun invoke(executeApiResult: ApiResultBuilder<ConsignCall>) {
        executeApiResult.onSuccess { response ->
            if (viewModel.biz) {
                val selected = viewModel.selectedPayment
                // Stores true only when a payment is selected and it is offline; a null selection
                // stores false.
                ConsignPrefs.isBizUsedOfflinePaymentMethod = selected?.isOffline() == true
            }
            if (viewModel.bizChecked) {
                viewModel.goHomeNoticeTab.value = Unit
            } else {
                viewModel.goDispatchingActivity.value = response
            }
        }
        executeApiResult.onFailure {
            val stateFlow = viewModel.viewState
            // Compare-and-set retry: if another writer changed the state between the read and the
            // write, the state is read again and retried, so neither update is lost.
            while (true) {
                val prev = stateFlow.value
                val state = prev
                if (stateFlow.compareAndSet(prev, state.copy(isCalling = false))) break
            }
        }
        executeApiResult.onGatewayException { exception ->
            val stateFlow = viewModel.viewState
            while (true) {
                val prev = stateFlow.value
                val state = prev
                if (stateFlow.compareAndSet(prev, state.copy(isCalling = false))) break
            }
            // 4020: outstanding debts must be collected, then the call is requested again
            if (exception.code == 4020) {
                val request = this.request
                viewModel.userApi.collectDebts(onSuccess = { viewModel.callRequest(request) })
            } else {
                viewModel.handleCallApiBadRequest.value = exception
            }
            true
        }
    }
}
