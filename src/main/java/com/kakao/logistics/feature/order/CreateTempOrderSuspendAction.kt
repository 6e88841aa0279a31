/*
 * Builds a temp-order request from the state, submits it through model.createLogisticsTempOrder
 * and returns the resulting TempOrder.
 */
package com.kakao.logistics.feature.order

import com.kakao.logistics.domain.model.temporder.TempOrder

internal suspend fun CreateTempOrderSuspendAction(
    model: OrderViewModel,
    state: OrderState
): TempOrder =
    model.createLogisticsTempOrder(model.buildTempOrderRequest(state))
