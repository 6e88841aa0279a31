/*
 * Singleton property reference that reads itemPriceChangeEvent, an Async value, from an
 * OrderState.
 */
package com.kakao.logistics.feature.order.orderform

import com.kakao.logistics.feature.order.OrderState

internal object ItemPriceChangeEventProperty : kotlin.jvm.internal.PropertyReference1Impl(
    OrderState::class.java,
    "itemPriceChangeEvent",
    "getItemPriceChangeEvent()Lcom/airbnb/mvrx/Async;",
    0
) {
    override fun get(receiver: Any?): Any? {
        // Unchecked cast: other receiver types throw ClassCastException.
        return (receiver as OrderState).itemPriceChangeEvent
    }
}
