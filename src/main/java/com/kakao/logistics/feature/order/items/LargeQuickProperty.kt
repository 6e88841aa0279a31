/*
 * Returns state.isLargeQuick, the same value LargeQuickFlagProperty returns.
 */
package com.kakao.logistics.feature.order.items

internal object LargeQuickProperty {
    fun get(state: OrderItemDialogState): Boolean {
        return state.isLargeQuick
    }
}
