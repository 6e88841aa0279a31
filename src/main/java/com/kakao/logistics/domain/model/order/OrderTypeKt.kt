/*
 * Extension functions map each OrderType to plain values: a fixed payment item-type code string, a
 * localized item-type title read through StringProvider, and two flags for on-the-spot use and a
 * required detail address. Each is a single when over the enum. The code mapping and the
 * detail-address flag list every constant with no else, so adding a constant fails compilation
 * there until it is handled.
 */
@file:JvmName("OrderTypeKt")

package com.kakao.logistics.domain.model.order

import app.logistics.strings.LogisticsStringIds
import app.util.StringProvider

fun OrderType.convertToPaymentTiaraItemType() : String{
    return when(this) {
        OrderType.QUICK -> "q_quick"
        OrderType.QUICK_EXPRESS -> "q_quick_express"
        OrderType.QUICK_ECONOMY -> "q_quick_economy"
        OrderType.DELIVERY -> "q_delivery"
        OrderType.CONV_STORE_PARCEL_TO_CONV_STORE -> "CONV_CTV"
        OrderType.CONV_STORE_PARCEL_TO_CUSTOMER -> "CONV_CTC"
    }
}

/**
 * DELIVERY and both convenience-store types fall through to else and get the normal title, the
 * same as QUICK.
 */
fun OrderType.getItemTypeTitle (resourceProvider: StringProvider) : String{
    return when(this) {
        OrderType.QUICK -> resourceProvider.getString(LogisticsStringIds.logistics_item_type_normal_title)
        OrderType.QUICK_EXPRESS -> resourceProvider.getString(LogisticsStringIds.logistics_item_type_express_title)
        OrderType.QUICK_ECONOMY -> resourceProvider.getString(LogisticsStringIds.logistics_item_type_economy_title)
        else -> resourceProvider.getString(LogisticsStringIds.logistics_item_type_normal_title)
    }
}


/**
 * True only for the three QUICK variants, which makes it the exact complement of
 * isDetailAddressRequired below.
 */
fun OrderType.isCanUseOnTheSpotOrderType () : Boolean {
    return this != OrderType.DELIVERY && this != OrderType.CONV_STORE_PARCEL_TO_CONV_STORE && this != OrderType.CONV_STORE_PARCEL_TO_CUSTOMER
 }

fun OrderType.isDetailAddressRequired(): Boolean {
    return when (this) {
        OrderType.DELIVERY -> true
        OrderType.CONV_STORE_PARCEL_TO_CONV_STORE -> true
        OrderType.CONV_STORE_PARCEL_TO_CUSTOMER -> true

        OrderType.QUICK -> false
        OrderType.QUICK_EXPRESS -> false
        OrderType.QUICK_ECONOMY -> false
    }
}
