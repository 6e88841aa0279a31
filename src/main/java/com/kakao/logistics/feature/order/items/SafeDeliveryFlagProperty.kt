/*
 * Reads isSafeDeliveryEnabled from the dialog state without changing it.
 */
package com.kakao.logistics.feature.order.items

internal object SafeDeliveryFlagProperty {
    fun get(state: OrderItemDialogState): Boolean {
        return state.isSafeDeliveryEnabled
    }
}
