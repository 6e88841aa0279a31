/*
 * Immutable Mavericks state for the order detail map status screen, holding async results for the
 * order and for the location-not-found check, plus nullable UI flags and the last seen statuses,
 * all starting unset.
 */
package com.kakao.logistics.feature.orderdetail.map

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import com.kakao.logistics.domain.model.order.Order
import delivery2.DispatchStatus
import app.orderdetail.OrderDetailMapStatusArgs

data class OrderDetailMapStatusState(
    val isReadOnly: Boolean = false,
    val order: Async<Order> = Uninitialized,
    val isNotFoundFlexerLocation: Async<Boolean> = Uninitialized,
    val isCollapsed: Boolean? = null,
    val isUpCallCardExpanded: Boolean? = null,
    val lastOrderStatus: DispatchStatus? = null,
    val lastUpCallStatus: Order.UpCallStatus? = null,
) : MavericksState {
    /**
     * Mavericks can build the initial state from screen arguments through this constructor; only
     * isReadOnly comes from args, and every other field keeps its default.
     */
    constructor(args: OrderDetailMapStatusArgs) : this(isReadOnly = args.isReadOnly)
}
