/*
 * Shows a toast on the fragment's context when the state's order value is a biz order.
 */
package com.kakao.logistics.feature.orderdetail

import app.logistics.strings.LogisticsStringIds
import app.ui.util.toast

private class BizOrderToastAction(
    private val fragment: OrderDetailMapContainerFragment,
) : (OrderDetailState) -> Unit {
    override fun invoke(state: OrderDetailState) {
        // No toast is shown when invoke() yields no order value.
        state.order.invoke()?.let { order ->
            if (order.isBiz) {
                fragment.requireContext().toast(LogisticsStringIds.logistics_order_detail_toast_biz_disabled_from_biz_order)
            }
        }
    }
}
