/*
 * Reflective reference to OrderState.destinationAddress, an OrderAddress, for code that selects
 * that field by property.
 */
package com.kakao.logistics.feature.order.routemap

import com.kakao.logistics.feature.order.OrderState
import kotlin.jvm.internal.PropertyReference1Impl

/** OrderState.destinationStep 프로퍼티 참조 */
internal object DestinationStepProperty : PropertyReference1Impl(OrderState::class.java, "destinationAddress", "getDestinationAddress()Lcom/kakao/logistics/domain/model/order/OrderAddress;", 0) {
    /**
     * Unchecked cast; a receiver that is not an OrderState throws.
     */
    override fun get(receiver: Any?): Any? = (receiver as OrderState).destinationAddress
}
