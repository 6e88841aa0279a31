/*
 * Logs a Tiara analytics event through the fragment's dialog analytics adapter on each invocation.
 * The event has a fixed page name and carries the up-call status, mapped by toTiaraName, as a
 * parameter.
 */
package com.kakao.logistics.feature.orderdetail

import analytics2.AnalyticsEvent.TiaraEvent
import analytics2.logTiara
import com.kakao.logistics.domain.model.order.toTiaraName

private class UpCallStatusTiaraLogger(
    private val fragment: OrderDetailMapContainerFragment
) : (OrderDetailState) -> Unit {

    override fun invoke(state: OrderDetailState) {
        val analyticsAdapter = fragment.dialogAnalyticsAdapter

        val params = mutableMapOf<String, String>()

        val orderDetailValue = state.order.invoke()
        val upCall = orderDetailValue?.upCall
        // A null order, upCall or status yields null here, leaving the parameter map empty.
        val upCallStatus = upCall?.status?.toTiaraName()

        // The up-call status is only attached when the order has one
        upCallStatus?.let {
            params["upcall_status"] = upCallStatus
        }

        val event = TiaraEvent(
            page = "\ud035_\uc8fc\ubb38\uc644\ub8cc_\ud648",
            parameters = params
        )
        analyticsAdapter.logTiara(event)
    }
}
