/*
 * Folds an asynchronous load of a departure and destination address pair into the order state, and
 * writes both addresses only once the load has succeeded.
 */
package com.kakao.logistics.feature.order

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success
import com.kakao.logistics.domain.model.order.OrderAddress

internal object AddressPairAsyncReducer : (OrderState, Async<Pair<OrderAddress, OrderAddress>>) -> OrderState {
    override fun invoke(state: OrderState, async: Async<Pair<OrderAddress, OrderAddress>>): OrderState {
        return if (async is Success) {
            val (departure, destination) = async.invoke()
            state.copy(
                departureAddress = departure,
                destinationAddress = destination
            )
        } else {
            // Loading, failed and uninitialized results keep both addresses as they were, in a
            // plain copy.
            state.copy()
        }
    }
}
