/*
 * Returns state.isSafeDeliveryEnabled, the same value SafeDeliveryFlagProperty returns.
 */
package com.kakao.logistics.feature.order.items

internal object SafeDeliveryProperty {
    fun get(state: OrderItemDialogState): Boolean {
        return state.isSafeDeliveryEnabled
    }
}
