/*
 * Maps an Item to the ItemDetail shown for it, choosing resource ids either by fleet or by order
 * type. toItemDetail first asks LargeProductFleet whether the item's minFleet is a large fleet; if
 * it is, the fleet decides every resource, otherwise orderType and isSafe do. Only the large-fleet
 * path sets isLargeQuick to true and gives a non-null sizeInfo and minFleet. Both paths copy
 * orderType and isSafe from the Item unchanged.
 */
package com.kakao.logistics.domain.model.itemdetail

import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.order.LargeProductFleet
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.taxi.R.drawable as Drawables
import app.logistics.strings.LogisticsStringIds as Strings

fun Item.toItemDetail(): ItemDetail {
    // The fleet check takes priority over orderType: an item with a large fleet gets fleet
    // resources whatever its order type is.
    return if (LargeProductFleet.isLargeProductFleet(minFleet)) {
        getLargeProductItemDetail()
    } else {
        getOrderTypeItemDetail()
    }
}

private fun Item.getLargeProductItemDetail(): ItemDetail {
    // Any parse result other than RABO or TON falls to the DAMAS branch. The returned minFleet is
    // therefore always one of those three, even when the item's raw value did not parse.
    return when (LargeProductFleet.parse(minFleet)) {
        // The Item's own minFleet is not copied; each branch writes its fixed enum constant
        // instead.
        LargeProductFleet.RABO -> ItemDetail(
            orderTypeImage120H = Drawables.img_120_item_quick_labo,
            title = Strings.logistics_item_title_labo,
            message = Strings.logistics_order_form_item_detail_dialog_large_info_rabo_description,
            sizeInfo = Strings.logistics_order_form_item_detail_dialog_labo_size_info,
            info = Strings.logistics_order_form_item_detail_dialog_labo_info,
            infoMessage = Strings.logistics_order_form_item_detail_dialog_labo_info_message,
            orderType = orderType,
            isSafe = isSafe,
            isLargeQuick = true,
            minFleet = LargeProductFleet.RABO
        )

        LargeProductFleet.TON -> ItemDetail(
            orderTypeImage120H = Drawables.img_120_item_quick_truck,
            title = Strings.logistics_item_title_1ton,
            message = Strings.logistics_order_form_item_detail_dialog_large_info_1ton_description,
            sizeInfo = Strings.logistics_order_form_item_detail_dialog_1ton_size_info,
            info = Strings.logistics_order_form_item_detail_dialog_1ton_info,
            infoMessage = Strings.logistics_order_form_item_detail_dialog_1ton_info_message,
            orderType = orderType,
            isSafe = isSafe,
            isLargeQuick = true,
            minFleet = LargeProductFleet.TON
        )

        else -> ItemDetail( // LargeProductFleet.DAMAS or an unparsed fleet
            orderTypeImage120H = Drawables.img_120_item_quick_damas,
            title = Strings.logistics_item_title_damas,
            message = Strings.logistics_order_form_item_detail_dialog_large_info_damas_description,
            sizeInfo = Strings.logistics_order_form_item_detail_dialog_damas_size_info,
            info = Strings.logistics_order_form_item_detail_dialog_damas_info,
            infoMessage = Strings.logistics_order_form_item_detail_dialog_damas_info_message,
            orderType = orderType,
            isSafe = isSafe,
            isLargeQuick = true,
            minFleet = LargeProductFleet.DAMAS
        )
    }
}

/**
 * Reached only when the fleet is not large. Every result here has a null sizeInfo, a null minFleet
 * and isLargeQuick set to false.
 */
private fun Item.getOrderTypeItemDetail(): ItemDetail {
    // This is an exhaustive when expression with no else branch, so adding an OrderType constant
    // will not compile until it gets a branch here.
    return when (orderType) {
        // For the quick variants, isSafe swaps the image, title and message, while info stays the
        // shared use-guide title. Example: QUICK with isSafe true gives img_120_item_quick_car and
        // the safe title.
        OrderType.QUICK -> ItemDetail(
            orderTypeImage120H = if (isSafe) Drawables.img_120_item_quick_car else Drawables.img_120_item_quick,
            title = if (isSafe) Strings.logistics_order_form_item_title_safe else Strings.logistics_item_title_quick,
            message = if (isSafe) Strings.logistics_order_form_item_detail_dialog_quick_safe_message else Strings.logistics_order_form_item_detail_dialog_quick_message,
            sizeInfo = null,
            info = Strings.logistics_order_form_item_detail_dialog_use_guide_title,
            infoMessage = Strings.logistics_order_form_item_detail_dialog_distance_extra_fare_info_message,
            orderType = orderType,
            isSafe = isSafe,
            isLargeQuick = false,
            minFleet = null
        )

        OrderType.QUICK_EXPRESS -> ItemDetail(
            orderTypeImage120H = if (isSafe) Drawables.img_120_item_quick_express_car else Drawables.img_120_item_quick_express,
            title = if (isSafe) Strings.logistics_order_form_item_title_safe_express else Strings.logistics_item_title_quick_express,
            message = if (isSafe) Strings.logistics_order_form_item_detail_dialog_quick_express_safe_message else Strings.logistics_order_form_item_detail_dialog_quick_express_message,
            sizeInfo = null,
            info = Strings.logistics_order_form_item_detail_dialog_use_guide_title,
            infoMessage = Strings.logistics_order_form_item_detail_dialog_distance_extra_fare_info_message,
            orderType = orderType,
            isSafe = isSafe,
            isLargeQuick = false,
            minFleet = null
        )

        // Economy differs from the other quick types in its own infoMessage and its own non-safe
        // title, instead of the shared distance extra fare message.
        OrderType.QUICK_ECONOMY -> ItemDetail(
            orderTypeImage120H = if (isSafe) Drawables.img_120_item_quick_economy_car else Drawables.img_120_item_quick_economy,
            title = if (isSafe) Strings.logistics_order_form_item_title_safe_economy else Strings.logistics_order_form_item_detail_dialog_quick_economy_title,
            message = if (isSafe) Strings.logistics_order_form_item_detail_dialog_quick_economy_safe_message else Strings.logistics_order_form_item_detail_dialog_quick_economy_message,
            sizeInfo = null,
            info = Strings.logistics_order_form_item_detail_dialog_use_guide_title,
            infoMessage = Strings.logistics_order_form_item_detail_dialog_quick_economy_info_message,
            orderType = orderType,
            isSafe = isSafe,
            isLargeQuick = false,
            minFleet = null
        )


        // The two convenience-store parcel types and DELIVERY share one set of resources. isSafe
        // does not change those resources, but it is still copied into the result.
        OrderType.CONV_STORE_PARCEL_TO_CONV_STORE,
        OrderType.CONV_STORE_PARCEL_TO_CUSTOMER,
        OrderType.DELIVERY -> ItemDetail(
            orderTypeImage120H = Drawables.img_120_item_delivery,
            title = Strings.logistics_item_title_delivery,
            message = Strings.logistics_order_form_item_detail_dialog_delivery_message,
            sizeInfo = null,
            info = Strings.logistics_order_form_item_detail_dialog_large_info_cautions_title,
            infoMessage = Strings.logistics_order_form_item_detail_dialog_delivery_info_message,
            orderType = orderType,
            isSafe = isSafe,
            isLargeQuick = false,
            minFleet = null
        )
    }
}
