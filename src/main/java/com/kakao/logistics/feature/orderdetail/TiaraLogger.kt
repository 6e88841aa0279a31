package com.kakao.logistics.feature.orderdetail

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import com.kakao.logistics.domain.model.order.Order
import com.kakao.logistics.domain.model.order.toTiaraName

/** The view type the order detail's up-call events are logged under. */
const val VIEW_TYPE_UPCALL = "upcall"

/**
 * The quick order detail's up-call events: an up-call price chosen in the up-call dialog (with its
 * price), or, with no price, the way back home from the detail.
 */
object TiaraLogger {
    fun logUpTelveLin(
        analyticsAdapter: AnalyticsAdapter,
        viewType: String,
        orderStatus: String,
        order: Order?,
        upCallPrice: Int?,
    ) {
        val customProps = mutableMapOf<String, Any>("view_type" to viewType, "order_status" to orderStatus)
        order?.upCall?.status?.toTiaraName()?.let { customProps["upcall_status"] = it }
        if (upCallPrice != null) {
            customProps["upcall_price"] = upCallPrice
            customProps["origin_price"] = order?.userBill?.payAmount ?: 0
        }
        analyticsAdapter.logTiara(
            AnalyticsEvent.NewTiaraEvent(
                actionName = if (upCallPrice != null) "퀵_주문완료_업콜_요금직접입력_모달_선택" else "퀵_주문완료_홈",
                customProps = customProps,
            )
        )
    }
}
