/*
 * Property reference to OrderState.bizPayInitInfo, an Async value; get casts its receiver to
 * OrderState and returns that field.
 */
package com.kakao.logistics.feature.order.orderform

import com.kakao.logistics.feature.order.OrderState
import kotlin.jvm.internal.PropertyReference1Impl

internal object BizPayInitInfoRef : PropertyReference1Impl(
    OrderState::class.java,
    "bizPayInitInfo",
    "getBizPayInitInfo()Lcom/airbnb/mvrx/Async;",
    0,
) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as OrderState).bizPayInitInfo
    }
}
