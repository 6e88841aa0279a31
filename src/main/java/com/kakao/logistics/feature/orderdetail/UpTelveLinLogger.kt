/*
 * Logs an analytics event through the fragment's dialog analytics adapter, carrying the order's
 * up-call status, the supplied upCallPrice and the bill's pay amount.
 */
package com.kakao.logistics.feature.orderdetail

import analytics2.AnalyticsEvent
import analytics2.logTiara
import com.kakao.logistics.domain.model.order.toTiaraName

class UpTelveLinLogger(private val fragment: OrderDetailMapContainerFragment, private val upCallPrice: Int) :
    (OrderDetailState) -> Unit? {
    /**
     * When the state has no order, nothing is logged and the result is null.
     */
    override fun invoke(it: OrderDetailState): Unit? =
        it.order()?.let { order ->
            fragment.dialogAnalyticsAdapter.logTiara(
                AnalyticsEvent.TiaraEvent(
                    "\ud035_\uc8fc\ubb38\uc644\ub8cc_\uc5c5\ucf5c_\uc694\uae08\uc9c1\uc811\uc785\ub825_\ubaa8\ub2ec_\uc120\ud0dd",
                    mapOf(
                        "upcall_status" to (order.upCall?.status?.toTiaraName() ?: ""),
                        "upcall_price" to upCallPrice,
                        "origin_price" to (order.userBill?.payAmount ?: 0)
                    )
                )
            )
        }
}
