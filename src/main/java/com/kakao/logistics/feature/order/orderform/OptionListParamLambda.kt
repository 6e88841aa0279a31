/*
 * Builds an OptionListParam from a fixed product type and optional item, combined with the current
 * order state and the fragment's biz flag at call time.
 */
package com.kakao.logistics.feature.order.orderform

import com.kakao.logistics.domain.model.homenavigate.HomeNavigateOption
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.option.OptionListParam
import com.kakao.logistics.domain.model.order.ProductType
import com.kakao.logistics.feature.order.OrderState

private class OptionListParamLambda(
    private val productType: ProductType,
    private val fragment: OrderFormFragment,
    private val item: Item?
) : (OrderState) -> OptionListParam {
    override fun invoke(orderState: OrderState): OptionListParam {
        // The portfolio key is null unless homeNavigateOption is a Portfolio option, and minFleet
        // is null when no item was given.
        return OptionListParam(
            productType,
            fragment.orderViewModel.isBiz,
            (orderState.homeNavigateOption as? HomeNavigateOption.Portfolio)?.key,
            item?.minFleet
        )
    }
}
