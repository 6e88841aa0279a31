/*
 * Maps an Item's order type, safe flag, minimum fleet and UI category to drawable ids, string
 * resource ids and tracking type strings. The large-product helpers parse minFleet through
 * LargeProductFleet and fall back to DAMAS resources for any other result. The order-type helpers
 * branch on isSafe. The tracking mapper returns an empty string where no code applies.
 */
@file:JvmName("ItemKt")

package com.kakao.logistics.domain.model.item

import com.kakao.logistics.domain.model.conv.ConvServiceType
import com.kakao.logistics.domain.model.order.LargeProductFleet
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.taxi.R.drawable as DrawableIds
import app.logistics.strings.LogisticsStringIds

/**
 * Any parse result other than the three listed falls back to the DAMAS message, which is the same
 * fallback that getLargeProductTypeImageId uses.
 */
internal fun Item.getLargeProductTypeContentStringId(): Int = when (LargeProductFleet.parse(minFleet)) {
    LargeProductFleet.DAMAS -> LogisticsStringIds.logistics_order_form_item_dialog_damas_message
    LargeProductFleet.RABO -> LogisticsStringIds.logistics_order_form_item_dialog_labo_message
    LargeProductFleet.TON -> LogisticsStringIds.logistics_order_form_item_dialog_1ton_message
    else -> LogisticsStringIds.logistics_order_form_item_dialog_damas_message
}

internal fun Item.getLargeProductTypeImageId(): Int = when (LargeProductFleet.parse(minFleet)) {
    LargeProductFleet.DAMAS -> DrawableIds.ic_56_item_quick_damas
    LargeProductFleet.RABO -> DrawableIds.ic_56_item_quick_labo
    LargeProductFleet.TON -> DrawableIds.ic_56_item_quick_truck
    else -> DrawableIds.ic_56_item_quick_damas
}

/**
 * This has no else branch, so every OrderType must be listed. Only the three quick types vary by
 * isSafe, and they pick a car icon when it is true.
 */
internal fun Item.getOrderType56HImageId(): Int = when (orderType) {
    OrderType.QUICK -> when (isSafe) {
        true -> DrawableIds.ic_56_item_quick_car
        false -> DrawableIds.ic_56_item_quick
    }

    OrderType.QUICK_EXPRESS -> when (isSafe) {
        true -> DrawableIds.ic_56_item_quick_express_car
        false -> DrawableIds.ic_56_item_quick_express
    }

    OrderType.QUICK_ECONOMY -> when (isSafe) {
        true -> DrawableIds.ic_56_item_quick_economy_car
        else -> DrawableIds.ic_56_item_quick_economy
    }

    OrderType.DELIVERY -> DrawableIds.ic_56_item_delivery
    OrderType.CONV_STORE_PARCEL_TO_CONV_STORE -> DrawableIds.ic_56_item_delivery_convenience_ctv
    OrderType.CONV_STORE_PARCEL_TO_CUSTOMER -> DrawableIds.ic_56_item_delivery_convenience_ctc
}

/**
 * When isSafe is true, non-quick order types fall back to the safe quick message. When it is
 * false, every OrderType maps to its own message with no fallback.
 */
internal fun Item.getOrderTypeContentStringId(): Int = when {
    isSafe -> {
        when (this.orderType) {
            OrderType.QUICK -> LogisticsStringIds.logistics_order_form_item_dialog_safe_quick_message
            OrderType.QUICK_EXPRESS -> LogisticsStringIds.logistics_order_form_item_dialog_safe_express_message
            OrderType.QUICK_ECONOMY -> LogisticsStringIds.logistics_order_form_item_dialog_safe_economy_message
            else -> LogisticsStringIds.logistics_order_form_item_dialog_safe_quick_message
        }
    }

    else -> {
        when (this.orderType) {
            OrderType.QUICK -> LogisticsStringIds.logistics_order_form_item_dialog_quick_message
            OrderType.QUICK_EXPRESS -> LogisticsStringIds.logistics_order_form_item_dialog_quick_express_message
            OrderType.QUICK_ECONOMY -> LogisticsStringIds.logistics_order_form_item_dialog_quick_economy_message
            OrderType.DELIVERY -> LogisticsStringIds.logistics_order_form_item_dialog_delivery_message
            OrderType.CONV_STORE_PARCEL_TO_CONV_STORE -> LogisticsStringIds.logistics_order_form_item_dialog_conv_to_conv_message
            OrderType.CONV_STORE_PARCEL_TO_CUSTOMER -> LogisticsStringIds.logistics_order_form_item_dialog_conv_to_customer_message
        }
    }
}

/**
 * Picks a tracking type string by uiCategory first, then by order type or fleet. For example,
 * PASSENGER_CAR with QUICK_EXPRESS gives "express_car", while MOTORCYCLE with DELIVERY gives an
 * empty string.
 */
fun Item.toAppsflyerItemType(): String {
    return when (this.uiCategory) {
        UiCategory.MOTORCYCLE -> when (this.orderType) {
            OrderType.QUICK -> "normal"
            OrderType.QUICK_EXPRESS -> "express"
            OrderType.QUICK_ECONOMY -> "economy"
            else -> ""
        }

        UiCategory.PASSENGER_CAR -> when (this.orderType) {
            OrderType.QUICK -> "normal_car"
            OrderType.QUICK_EXPRESS -> "express_car"
            OrderType.QUICK_ECONOMY -> "economy_car"
            else -> ""
        }

        // Freight items are keyed on the parsed minFleet rather than on orderType.
        UiCategory.FREIGHT_CAR -> when (LargeProductFleet.parse(minFleet)) {
            LargeProductFleet.DAMAS -> "damas"
            LargeProductFleet.RABO -> "rabo"
            LargeProductFleet.TON -> "ton"
            else -> ""
        }

        UiCategory.DELIVERY -> "ads_to_ads"

        // Uses the code of the service type resolved from orderType, or an empty string when from
        // returns null.
        UiCategory.CONV_STORE_PARCEL -> {
            ConvServiceType.from(this.orderType)?.let {
                it.code
            }.orEmpty()
        }
    }
}
