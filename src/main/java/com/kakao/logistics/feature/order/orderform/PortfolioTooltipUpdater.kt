/*
 * Reacts to order and order-form state together: it hands the fragment the option list's portfolio
 * tooltip, or null before a list loads, then requests the option list again when the selected item
 * is a large product.
 */
package com.kakao.logistics.feature.order.orderform

import com.kakao.logistics.feature.order.OrderState
import kotlin.jvm.functions.Function2

/**
 * PortfolioTooltip 관련 상태 업데이트를 처리하는 Updater 클래스
 */
internal class PortfolioTooltipUpdater(
    private val fragment: OrderFormFragment,
) : Function2<OrderState, OrderFormState, Unit> {
    override fun invoke(orderState: OrderState, orderFormState: OrderFormState) {
        val optionList = orderFormState.optionList()
        fragment.showPortfolioTooltip(optionList?.portfolioTooltip)
        orderState.selectedItem?.let { item ->
            if (item.isLargeProduct) {
                // The request parameters come from the current selection.
                fragment.orderFormViewModel.fetchOptionList(fragment.buildOptionListParam(orderState.selectedItem))
            }
        }
    }
}
