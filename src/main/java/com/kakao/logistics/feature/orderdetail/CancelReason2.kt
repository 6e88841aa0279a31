/*
 * Builds a reason label from the state's order: "matching_fail" for a failed match, otherwise
 * "cancel_by_" plus the lowercased cancelBy, or empty without an order.
 */
package com.kakao.logistics.feature.orderdetail

import com.kakao.logistics.domain.model.order.Order
import java.util.Locale

object CancelReason2 : (OrderDetailState) -> String {
    override fun invoke(state: OrderDetailState): String {
        val order = state.order()
        return (if (order != null) {
            if (order.status == Order.OrderStatus.MATCHING_FAILED) "matching_fail"
            else "cancel_by_${order.cancelBy.toString().lowercase(Locale.ROOT)}"
        } else null).orEmpty()
    }
}
