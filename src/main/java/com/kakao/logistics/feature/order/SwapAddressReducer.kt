package com.kakao.logistics.feature.order

import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.copyAddress

// Swaps departure and destination, re-tagging each address with its new step action.
internal object SwapAddressReducer : (OrderState) -> OrderState {
    override fun invoke(state: OrderState): OrderState {
        // Both sides read their values from the same pre-swap state, so no temporary is needed; a
        // null side swaps as null.
        return state.copy(
            departureAddress = state.destinationAddress?.copyAddress(OrderAddress.OrderStepsAction.LOAD_PICK),
            destinationAddress = state.departureAddress?.copyAddress(OrderAddress.OrderStepsAction.LOAD_DROP),
        )
    }
}
