/*
 * Exposes OrderState.createTempOrder, a Mavericks Async value, as a reflective property reference
 * object.
 */
package com.kakao.logistics.feature.order.routemap

import com.kakao.logistics.feature.order.OrderState
import kotlin.jvm.internal.PropertyReference1Impl

/** OrderState.createTempOrder 프로퍼티 참조 */
internal object CreateTempOrderProperty : PropertyReference1Impl(OrderState::class.java, "createTempOrder", "getCreateTempOrder()Lcom/airbnb/mvrx/Async;", 0) {
    /**
     * Unchecked cast: any receiver that is not an OrderState throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? = (receiver as OrderState).createTempOrder
}
