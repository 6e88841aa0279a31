/*
 * Maps the state to the order's analytics status, or empty when no order is loaded.
 */
package com.kakao.logistics.feature.orderdetail

import com.kakao.logistics.domain.model.order.toTiaraOrderStatus

private val TiaraOrderStatusMapper: (OrderDetailState) -> String = {
    it.order.invoke()
        ?.toTiaraOrderStatus()
        .orEmpty()
}
