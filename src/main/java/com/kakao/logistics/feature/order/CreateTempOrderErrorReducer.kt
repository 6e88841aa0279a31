package com.kakao.logistics.feature.order

import com.kakao.logistics.domain.model.temporder.TempOrder
import com.kakao.t.library.core.util.exception.GatewayException
import gateway.GatewayErrorCode
import resources.StringResources
import yG.b_2
import e8.f_2

/**
 * Same mapping as create-order, plus a separate case for the unavailable-number gateway code.
 */
internal class CreateTempOrderErrorReducer(
    private val model: OrderViewModel,
) : (OrderState, b_2<TempOrder>) -> OrderState {

    override fun invoke(state: OrderState, async: b_2<TempOrder>): OrderState =
        state.copy(
            createTempOrderAsync = when(async) {
                is f_2 -> model.mapCreateTempOrderError(async, async)
                else -> async
            }
        )

    private fun OrderViewModel.mapCreateTempOrderError(
        failure: f_2<TempOrder>,
        converter: b_2<TempOrder>
    ): b_2<TempOrder> = when (val error = failure.error) {
        is GatewayException -> {
            // Only this gateway code gets its own exception type, which carries just the message
            // and drops the cause.
            if(error.code == GatewayErrorCode.UNAVAILABLE_NUMBER.code) {
                f_2(OrderViewModel.CreateTempOrderUnavailableNumberException(error.message))
            } else {
                // Other gateway codes fall back to CreateOrderException with the server message.
                f_2(
                    OrderViewModel.CreateOrderException(
                        error,
                        error.message
                    )
                )
            }
        }
        is Exception -> f_2(
            OrderViewModel.CreateOrderException(
                error,
                resourceProvider.getString(StringResources.logistics_order_form_request_fail_dialog_reason)
            )
        )
        else -> {
            // A non-Exception error is returned as the original failure, unchanged.
            converter
        }
    }
}
