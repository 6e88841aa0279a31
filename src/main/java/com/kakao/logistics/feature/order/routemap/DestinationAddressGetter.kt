/*
 * Stateless selector that returns the order state's destination address; the result is nullable
 * and returned as it is.
 */
package com.kakao.logistics.feature.order.routemap

import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.feature.order.OrderState

internal object DestinationAddressGetter : (OrderState) -> OrderAddress? {
    override fun invoke(it: OrderState): OrderAddress? {
        return it.destinationAddress
    }
}
