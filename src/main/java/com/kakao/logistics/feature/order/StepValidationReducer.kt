/*
 * Maps an async first-navigate check onto state. The pair's first value is wrapped as
 * orderFirstNavigateOption, and its second becomes isPreCheckFirstNavigateAvailable.
 */
package com.kakao.logistics.feature.order

import availability.OrderFirstNavigateOption
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success

private object StepValidationReducer :
    (OrderState, Async<Pair<OrderFirstNavigateOption, Boolean>>) -> OrderState {
    /**
     * Loading and Fail update only the option, so the availability flag keeps its earlier value.
     * Uninitialized falls to else and yields an equal copy.
     */
    override fun invoke(
        state: OrderState,
        result: Async<Pair<OrderFirstNavigateOption, Boolean>>
    ): OrderState = when (result) {
        is Success -> state.copy(
            isPreCheckFirstNavigateAvailable = result().second,
            orderFirstNavigateOption = Success(result().first)
        )

        is Loading -> state.copy(orderFirstNavigateOption = Loading())

        is Fail -> state.copy(orderFirstNavigateOption = Fail(result.error))

        else -> state.copy()
    }
}
