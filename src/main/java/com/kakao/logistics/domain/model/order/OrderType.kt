/*
 * Enumerates six order types; isConvOrder is true only for the two convenience-store parcel types,
 * and toLowerCase returns the constant name in lowercase.
 */
package com.kakao.logistics.domain.model.order

enum class OrderType {
    QUICK,
    QUICK_EXPRESS,
    QUICK_ECONOMY,
    DELIVERY,
    CONV_STORE_PARCEL_TO_CONV_STORE,
    CONV_STORE_PARCEL_TO_CUSTOMER;

    val isConvOrder: Boolean
        get() = (this == CONV_STORE_PARCEL_TO_CONV_STORE || this == CONV_STORE_PARCEL_TO_CUSTOMER)

    fun toLowerCase(): String = name.lowercase()

}
