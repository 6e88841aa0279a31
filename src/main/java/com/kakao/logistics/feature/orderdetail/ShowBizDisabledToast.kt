/*
 * Shows the biz-disabled toast, using the fragment's context, when the state holds an order
 * flagged as biz.
 */
package com.kakao.logistics.feature.orderdetail

import com.kakao.taxi.R.string as StringResources
import com.kakao.logistics.domain.model.order.Order
import app.util.toast

internal class ShowBizDisabledToast(
    private val fragment: OrderDetailMapContainerFragment,
) : (OrderDetailState) -> Unit {
    override fun invoke(state: OrderDetailState) {
        // Invoking the Async returns its value, or null when it holds none, and a null order skips
        // the toast.
        val order: Order? = state.order()
        if (order != null && order.isBiz) {
            toast(
                fragment.requireContext(),
                StringResources.logistics_order_detail_toast_biz_disabled_from_biz_order,
            )
        }
    }
}
