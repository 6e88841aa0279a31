/*
 * Groups order-detail click handlers as function properties; the two up-call handlers receive the
 * clicked Order.UpCall.
 */
package app.orderdetail.actions

import com.kakao.logistics.domain.model.order.Order

interface OrderDetailCallbacks {
    val onCloseClick: () -> Unit

    val onDetailClick: () -> Unit

    val onUseQuickAgainClick: () -> Unit

    val onUpCallApproveClick: (Order.UpCall) -> Unit

    val onUpCallCustomPriceClick: (Order.UpCall) -> Unit
}
