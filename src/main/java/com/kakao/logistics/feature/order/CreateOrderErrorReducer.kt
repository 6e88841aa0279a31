package com.kakao.logistics.feature.order

import com.kakao.logistics.domain.model.order.Order
import com.kakao.t.library.core.util.exception.GatewayException
import resources.StringResources
import yG.b_2
import e8.f_2

/**
 * Rewrites create-order failures into CreateOrderException. Any non-f_2 value is stored unchanged.
 */
internal class CreateOrderErrorReducer(
    private val model: OrderViewModel
) : (OrderState, b_2<Order>) -> OrderState {

    override fun invoke(state: OrderState, async: b_2<Order>): OrderState = state.copy(
        createOrderAsync = when (async) {
            is f_2 -> model.mapCreateOrderError(async, async)
            else -> async
        }
    )

    /**
     * A GatewayException keeps its own message. Any other Exception gets the localized generic
     * reason. A non-Exception error returns the original value.
     */
    private fun OrderViewModel.mapCreateOrderError(
        failure: f_2<Order>,
        converter: b_2<Order>
    ): b_2<Order> = when (val error = failure.error) {
        is GatewayException -> f_2(
            OrderViewModel.CreateOrderException(
                error,
                error.message
            )
        )

        is Exception -> f_2(
            OrderViewModel.CreateOrderException(
                error,
                resourceProvider.getString(StringResources.logistics_order_form_request_fail_dialog_reason)
            )
        )

        else -> {
            // This is the same object as failure, because invoke passes async twice.
            converter
        }
    }
}
