/*
 * Reflective handle whose get casts the receiver to OrderState and returns its tpoItemRequest; any
 * other receiver, including null, makes the cast fail.
 */
package com.kakao.logistics.feature.order.orderform

import com.kakao.logistics.feature.order.OrderState
import kotlin.jvm.internal.PropertyReference1Impl

// Property reference to OrderState.tpoItemRequest.
internal object TpoItemRequestProperty : PropertyReference1Impl(
    OrderState::class.java,
    "tpoItemRequest",
    "getTpoItemRequest()Lcom/airbnb/mvrx/Async;",
    0,
) {
    override fun get(receiver: Any?): Any? = (receiver as OrderState).tpoItemRequest
}
