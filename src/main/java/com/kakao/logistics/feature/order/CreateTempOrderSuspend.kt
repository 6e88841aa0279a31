/*
 * Builds a temp-order request from the given state and returns the TempOrder produced by the view
 * model's create call.
 */
package com.kakao.logistics.feature.order

import com.kakao.logistics.domain.model.temporder.TempOrder

suspend fun createTempOrderSuspend(
    viewModel: OrderViewModel,
    state: OrderState
): TempOrder {
    return viewModel.createLogisticsTempOrder.invoke(viewModel.buildTempOrderRequest(state))
}
