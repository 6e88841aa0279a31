package com.kakao.logistics.feature.order.routemap

import com.kakao.logistics.feature.order.OrderState
import app.route.map.RouteMapHistoryAddress

/**
 * Prefills the last departure address while the order has neither a departure nor a destination.
 */
internal class DepartureAddressDefaulter(
    private val fragment: RouteMapHomeFragment,
    private val historyAddress: RouteMapHistoryAddress,
) : (OrderState) -> Unit {
    override fun invoke(orderState: OrderState) {
        // Prefills only on an empty order; once either address is set, the existing choice is
        // never overwritten.
        if (orderState.departureAddress == null && orderState.destinationAddress == null) {
            fragment.setDefaultDeparture(historyAddress.lastDepartureAddress)
        }
    }
}
