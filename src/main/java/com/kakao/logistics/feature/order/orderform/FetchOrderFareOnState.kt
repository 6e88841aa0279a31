/*
 * Each call to this state callback forwards the selected biz group id (null when no group is
 * selected) and both addresses from OrderState to convOrderFormViewModel.fetchOrderFare.
 */
package com.kakao.logistics.feature.order.orderform

import com.kakao.logistics.feature.order.OrderState

internal class FetchOrderFareOnState(private val fragment: OrderFormFragment) : Function1<OrderState, Unit> {
    override fun invoke(orderState: OrderState) {
        fragment.convOrderFormViewModel.fetchOrderFare(
            orderState.selectedBizGroup?.id,
            orderState.departureAddress,
            orderState.destinationAddress,
        )
    }
}
