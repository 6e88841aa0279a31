/*
 * Singleton property reference that reads createOrder, an Async value, from an OrderState.
 */
package com.kakao.logistics.feature.order.orderform

import com.kakao.logistics.feature.order.OrderState

internal object CreateOrderProperty : kotlin.jvm.internal.PropertyReference1Impl(
    OrderState::class.java,
    "createOrder",
    "getCreateOrder()Lcom/airbnb/mvrx/Async;",
    0
) {
    override fun get(receiver: Any?): Any? {
        // Unchecked cast: any other receiver type throws ClassCastException.
        return (receiver as OrderState).createOrder
    }
}
