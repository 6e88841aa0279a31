/*
 * Names the two convenience-store delivery directions and maps order types onto them; each
 * constant's code equals its name.
 */
package com.kakao.logistics.domain.model.conv

import com.kakao.logistics.domain.model.order.OrderType

enum class ConvServiceType(val code: String) {
    TO_CONV_STORE("TO_CONV_STORE"),
    TO_CUSTOMER("TO_CUSTOMER");

    /**
     * Returns the code unchanged, for example TO_CUSTOMER gives "TO_CUSTOMER".
     */
    fun toTiaraServiceType(): String = code

    companion object {
        /**
         * Only the two convenience-store parcel order types map to a value; any other OrderType
         * returns null, so callers must handle null.
         */
        fun from(orderType: OrderType): ConvServiceType? {
            return when (orderType) {
                OrderType.CONV_STORE_PARCEL_TO_CONV_STORE -> TO_CONV_STORE
                OrderType.CONV_STORE_PARCEL_TO_CUSTOMER -> TO_CUSTOMER
                else -> null
            }
        }
    }
}
