/*
 * Maps each OrderType to display resources: a drawable picked by whether the vehicle is a car, and
 * a deprecated title string id. Both functions use exhaustive when expressions, so adding an
 * OrderType breaks compilation until every branch is mapped.
 */
package com.kakao.logistics.domain.model.order

import app.logistics.strings.LogisticsStringIds as StringResources
import com.kakao.taxi.R.drawable as DrawableResources

/**
 * When isCar is true the quick variants return their car drawables; DELIVERY returns the same
 * ic_120_item_delivery drawable in both branches, so isCar has no effect on it.
 */
fun OrderType.toOrderTypeImageResId(isCar: Boolean): Int {
    return if (isCar) {
        when (this) {
            OrderType.QUICK -> DrawableResources.ic_120_item_quick_car
            OrderType.QUICK_EXPRESS -> DrawableResources.ic_120_item_quick_express_car
            OrderType.QUICK_ECONOMY -> DrawableResources.ic_120_item_quick_economy_car
            OrderType.DELIVERY -> DrawableResources.ic_120_item_delivery
        }
    } else {
        when (this) {
            OrderType.QUICK -> DrawableResources.ic_120_item_quick
            OrderType.QUICK_EXPRESS -> DrawableResources.ic_120_item_quick_express
            OrderType.QUICK_ECONOMY -> DrawableResources.ic_120_item_quick_economy
            OrderType.DELIVERY -> DrawableResources.ic_120_item_delivery
        }
    }
}

/**
 * Order.getItemName를 사용하세요
 */
@Deprecated(
    message = "Order.getItemName를 사용하세요",
    replaceWith = ReplaceWith("order.getItemName()")
)
/**
 * Returns the item detail dialog title string id that matches the type.
 */
fun OrderType.toOrderTypeResId(): Int {
    return when(this) {
        OrderType.QUICK -> StringResources.logistics_order_form_item_detail_dialog_quick_title
        OrderType.QUICK_EXPRESS -> StringResources.logistics_order_form_item_detail_dialog_quick_express_title
        OrderType.QUICK_ECONOMY -> StringResources.logistics_order_form_item_detail_dialog_quick_economy_title
        OrderType.DELIVERY -> StringResources.logistics_order_form_item_detail_dialog_delivery_title
    }
}
