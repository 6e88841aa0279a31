/*
 * Turns an OrderType plus round-trip, safe and minimum-fleet options into a display title string
 * or a drawable id. toItemTitle checks round trip first, then the fixed titles for DELIVERY and
 * the convenience-store types. Otherwise it builds a formatted title from getFleetTitle and
 * getItemTypeTitle. toOrderTypeImageResId picks a car or non-car drawable set by isSafe. The
 * deprecated toOrderTypeResId returns a string id rather than text and applies its checks in a
 * different order.
 */
@file:JvmName("OrderTypeMapperKt")

package com.kakao.logistics.domain.model.order

import com.kakao.taxi.R.drawable as DrawableIds
import app.logistics.strings.LogisticsStringIds
import app.util.StringProvider

/**
 * isSafe wins over minFleet, so a safe order shows the passenger-car title even when minFleet
 * parses. When parsing yields null, the motorcycle title is the fallback.
 */
private fun getFleetTitle(resourceProvider: StringProvider, isSafe: Boolean,  minFleet : String?): String {
    val parseMinFleet = LargeProductFleet.parse(minFleet)

    val fleetId = when {
        isSafe -> LogisticsStringIds.logistics_fleet_passenger_car_title
        parseMinFleet != null -> when (parseMinFleet) {
            LargeProductFleet.TON -> LogisticsStringIds.logistics_fleet_ton_title
            LargeProductFleet.DAMAS -> LogisticsStringIds.logistics_fleet_damas_title
            LargeProductFleet.RABO -> LogisticsStringIds.logistics_fleet_rabo_title
        }
        else -> LogisticsStringIds.logistics_fleet_motorcycle_title // fallback
    }
    return resourceProvider.getString(fleetId)
}



/**
 * isRoundTrip overrides the order type, so a round-trip DELIVERY still gets the round-trip title,
 * and isSafe and minFleet matter only for the QUICK variants. Example: QUICK_EXPRESS, not safe,
 * with minFleet parsing to DAMAS. The fleet placeholder gets the Damas title and item_type gets
 * the express title.
 */
fun OrderType.toItemTitle(resourceProvider: StringProvider, isRoundTrip: Boolean, isSafe: Boolean, minFleet: String?): String {
    return when {
        isRoundTrip -> resourceProvider.getString(LogisticsStringIds.logistics_order_detail_quick_name_round_trip)
        this == OrderType.DELIVERY -> resourceProvider.getString(LogisticsStringIds.logistics_item_title_delivery)
        this == OrderType.CONV_STORE_PARCEL_TO_CONV_STORE -> resourceProvider.getString(LogisticsStringIds.logistics_order_form_item_dialog_conv_to_conv_title)
        this == OrderType.CONV_STORE_PARCEL_TO_CUSTOMER -> resourceProvider.getString(LogisticsStringIds.logistics_order_form_item_dialog_conv_to_customer_title)
        else -> {
            val fleetTitle = getFleetTitle(resourceProvider, isSafe, minFleet)
            val formatStringId = LogisticsStringIds.logistics_item_title_format

            // The format resource is filled by the named keys fleet and item_type, so its
            // placeholders must use those names.
            resourceProvider.getFormatString(
                formatStringId, "fleet" to fleetTitle,
                "item_type" to getItemTypeTitle(resourceProvider)
            )
        }
    }
}



/**
 * With isSafe, DELIVERY and both convenience-store types share the delivery image; without it,
 * each type has its own drawable.
 */
fun OrderType.toOrderTypeImageResId(isSafe: Boolean) = if (isSafe) {
    when (this) {
        OrderType.QUICK -> DrawableIds.img_120_item_quick_car
        OrderType.QUICK_EXPRESS -> DrawableIds.img_120_item_quick_express_car
        OrderType.QUICK_ECONOMY -> DrawableIds.img_120_item_quick_economy_car
        else -> DrawableIds.img_120_item_delivery
    }
} else when (this) {
    OrderType.QUICK               -> DrawableIds.img_120_item_quick
    OrderType.QUICK_EXPRESS       -> DrawableIds.img_120_item_quick_express
    OrderType.QUICK_ECONOMY       -> DrawableIds.img_120_item_quick_economy
    OrderType.DELIVERY            -> DrawableIds.img_120_item_delivery
    OrderType.CONV_STORE_PARCEL_TO_CONV_STORE     -> DrawableIds.ic_120_item_delivery_convenience_ctv
    OrderType.CONV_STORE_PARCEL_TO_CUSTOMER       -> DrawableIds.ic_120_item_delivery_convenience_ctc
}

/**
 * Precedence differs from toItemTitle. A parseable minFleet is checked before isSafe and before
 * the order type, so its nameResId replaces even the DELIVERY and convenience-store titles.
 */
@Deprecated(message = "toItemTitle 를 사용하세요")
fun OrderType.toOrderTypeResId(isRoundTrip: Boolean, isSafe: Boolean, minFleet: String?): Int {
    return when {
        isRoundTrip -> LogisticsStringIds.logistics_order_detail_quick_name_round_trip
        LargeProductFleet.parse(minFleet) != null -> LargeProductFleet.parse(minFleet)?.nameResId ?: LogisticsStringIds.logistics_item_title_quick
        isSafe -> when (this) {
            OrderType.QUICK -> LogisticsStringIds.logistics_order_form_item_title_safe
            OrderType.QUICK_EXPRESS -> LogisticsStringIds.logistics_order_form_item_title_safe_express
            OrderType.QUICK_ECONOMY -> LogisticsStringIds.logistics_order_form_item_title_safe_economy
            else -> LogisticsStringIds.logistics_order_form_item_title_safe
        }
        else -> when (this) {
            OrderType.QUICK -> LogisticsStringIds.logistics_item_title_quick
            OrderType.QUICK_EXPRESS -> LogisticsStringIds.logistics_item_title_quick_express
            OrderType.QUICK_ECONOMY -> LogisticsStringIds.logistics_order_form_item_detail_dialog_quick_economy_title
            OrderType.DELIVERY -> LogisticsStringIds.logistics_item_title_delivery
            OrderType.CONV_STORE_PARCEL_TO_CONV_STORE -> LogisticsStringIds.logistics_order_form_item_dialog_conv_to_conv_title
            OrderType.CONV_STORE_PARCEL_TO_CUSTOMER -> LogisticsStringIds.logistics_order_form_item_dialog_conv_to_customer_title
        }
    }
}
