/*
 * Reducer that stores the create-order Async in createOrder, sending failures through
 * mapCreateOrderError, which reads the view model's resourceProvider for its fallback text.
 */
package com.kakao.logistics.feature.order

import com.kakao.logistics.domain.model.order.Order
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.taxi.R
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail

/**
 * Rewrites create-order failures into CreateOrderException. Any non-Fail value is stored unchanged.
 */
internal class CreateOrderErrorReducer(
    private val model: OrderViewModel
) : (OrderState, Async<Order>) -> OrderState {

    override fun invoke(state: OrderState, async: Async<Order>): OrderState = state.copy(
        createOrder = when (async) {
            is Fail -> model.mapCreateOrderError(async, async)
            else -> async
        }
    )

    /**
     * A GatewayException keeps the server's own message, and any other Exception gets the generic
     * request-fail string resource.
     */
    private fun OrderViewModel.mapCreateOrderError(
        failure: Fail<Order>,
        converter: Async<Order>
    ): Async<Order> = when (val error = failure.error) {
        is GatewayException -> Fail(
            OrderViewModel.CreateOrderException(
                error,
                error.message
            )
        )

        is Exception -> Fail(
            OrderViewModel.CreateOrderException(
                error,
                resourceProvider.getString(R.string.logistics_order_form_request_fail_dialog_reason)
            )
        )

        else -> {
            // A Throwable that is not an Exception, such as an Error, reaches this branch, so it
            // stays stored in its original Fail.
            converter
        }
    }
}
