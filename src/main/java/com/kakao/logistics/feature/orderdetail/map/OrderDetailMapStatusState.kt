package com.kakao.logistics.feature.orderdetail.map

import M5.b_2
import M5.d0_2
import M5.u_2
import com.kakao.logistics.domain.model.order.Order
import delivery2.DispatchStatus
import app.orderdetail.OrderDetailMapStatusArgs

data class OrderDetailMapStatusState(
    val isReadOnly: Boolean = false,
    val order: b_2<Order> = d0_2,
    val isNotFoundFlexerLocation: b_2<Boolean> = d0_2,
    val isCollapsed: Boolean? = null,
    val isUpCallCardExpanded: Boolean? = null,
    val lastOrderStatus: DispatchStatus? = null,
    val lastUpCallStatus: Order.UpCallStatus? = null,
) : u_2 {
    /**
     * Only isReadOnly is taken from the args; order, flags and last statuses all start at their
     * declared defaults.
     */
    constructor(args: OrderDetailMapStatusArgs) : this(isReadOnly = args.isReadOnly)
}
