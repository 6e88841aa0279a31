/*
 * Stores the temp-order Async in createTempOrder and remaps failures. A gateway error whose code
 * matches OrderErrorCode.UNAVAILABLE_NUMBER becomes CreateTempOrderUnavailableNumberException,
 * other gateway errors and plain exceptions become CreateOrderException, and anything else passes
 * through unchanged.
 */
package com.kakao.logistics.feature.order

import com.kakao.logistics.domain.model.temporder.TempOrder
import com.kakao.t.library.core.util.exception.GatewayException
import app.dradavex.OrderErrorCode
import com.kakao.logistics.domain.usecase.CreateLogisticsTempOrder
import com.kakao.taxi.R
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail

internal class CreateTempOrderErrorReducer(
    private val model: OrderViewModel,
) : (OrderState, Async<TempOrder>) -> OrderState {

    override fun invoke(state: OrderState, async: Async<TempOrder>): OrderState =
        state.copy(
            createTempOrder = when(async) {
                is Fail -> model.mapCreateTempOrderError(async, async)
                else -> async
            }
        )

    private fun OrderViewModel.mapCreateTempOrderError(
        failure: Fail<TempOrder>,
        converter: Async<TempOrder>
    ): Async<TempOrder> = when (val error = failure.error) {
        is GatewayException -> {
            // Only this code gets the dedicated exception type, so callers can tell it apart from
            // other gateway failures; the server message is kept in both branches.
            if(error.code == OrderErrorCode.UNAVAILABLE_NUMBER.code) {
                Fail(CreateLogisticsTempOrder.CreateTempOrderUnavailableNumberException(error.message))
            } else {
                Fail(
                    OrderViewModel.CreateOrderException(
                        error,
                        error.message
                    )
                )
            }
        }
        is Exception -> Fail(
            OrderViewModel.CreateOrderException(
                error,
                resourceProvider.getString(R.string.logistics_order_form_request_fail_dialog_reason)
            )
        )
        else -> {
            // A non-Exception throwable keeps its original Fail.
            converter
        }
    }
}
