/*
 * Registers success, failure and gateway-error handlers on a call result. On success it records
 * offline-payment use for business calls, then routes to the notice tab or the dispatching screen.
 * Failures clear the calling flag. A gateway error with code 4020 collects debts and resubmits the
 * same request.
 */
package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.api.CallRequest
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.wrapper.ApiResultBuilder
import app.ext.isOffline
import kotlinx.coroutines.flow.update
import app.consign.navigation.ConsignPrefs

/*
 * Result handlers for the consignment call request.
 */
internal class ExecuteCallCallbacks(
    private val model: ConsignHomeViewModel,
    private val request: CallRequest,
) : Function1<ApiResultBuilder<ConsignCall>, Unit> {
    override fun invoke(executeApiResult: ApiResultBuilder<ConsignCall>) {
        executeApiResult.onSuccess { consignCall ->
            // Remember whether a business call used an offline payment method.
            if (model.biz) {
                val payer = model.selectedPayment
                // A missing payment method counts as not offline.
                ConsignPrefs.isBizUsedOfflinePaymentMethod = payer != null && payer.isOffline()
            }
            // bizChecked is set by the multi-call result when the on-demand count is above zero.
            if (model.bizChecked) {
                model.goHomeNoticeTab.value = Unit
            } else {
                model.goDispatchingActivity.value = consignCall
            }
        }
        executeApiResult.onFailure {
            model.viewState.update { it.copy(isCalling = false) }
        }
        executeApiResult.onGatewayException { e ->
            model.viewState.update { it.copy(isCalling = false) }
            // 4020: collect debts first, then retry the call.
            if (e.code == 4020) {
                model.userApi.collectDebts(onSuccess = {
                    model.callRequest(request)
                })
            } else {
                // Any other gateway code is passed on through handleCallApiBadRequest.
                model.handleCallApiBadRequest.value = e
            }
            true
        }
    }
}
