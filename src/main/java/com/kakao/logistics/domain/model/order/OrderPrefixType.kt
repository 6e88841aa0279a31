/*
 * Finds an order's type from its id prefix, returning null when no known prefix matches.
 */
package com.kakao.logistics.domain.model.order

enum class OrderPrefixType(val prefix: String) {
    TEMP_ORDER("TO"),
    CONV_ORDER("C");

    companion object {
        fun getOrderPrefixType(orderId: String): OrderPrefixType? =
            entries.find { orderId.startsWith(it.prefix) }
    }
}
