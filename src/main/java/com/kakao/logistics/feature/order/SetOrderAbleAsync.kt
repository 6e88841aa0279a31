/*
 * Reducer placing the Async of an OrderFirstNavigateOption into orderFirstNavigateOption; copy
 * leaves every other order state field unchanged.
 */
package com.kakao.logistics.feature.order

import com.airbnb.mvrx.Async
import availability.OrderFirstNavigateOption

private object SetOrderAbleAsync : (OrderState, Async<OrderFirstNavigateOption>) -> OrderState {
    override fun invoke(state: OrderState, async: Async<OrderFirstNavigateOption>): OrderState =
        state.copy(orderFirstNavigateOption = async)
}
