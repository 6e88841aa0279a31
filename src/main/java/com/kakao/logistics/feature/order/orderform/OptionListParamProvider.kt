/*
 * Adapts the fragment's getOptionListParam to a two-argument function, so a product type and an
 * optional item become an OptionListParam.
 */
package com.kakao.logistics.feature.order.orderform

import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.option.OptionListParam
import com.kakao.logistics.domain.model.order.ProductType

internal class OptionListParamProvider(val fragment: OrderFormFragment) :
    (ProductType, Item?) -> OptionListParam {
    override fun invoke(type: ProductType, item: Item?) = fragment.getOptionListParam(type, item)
}
