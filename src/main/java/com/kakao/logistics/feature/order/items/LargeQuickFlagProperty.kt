/*
 * Reads the isLargeQuick flag from the dialog state without changing it.
 */
package com.kakao.logistics.feature.order.items

internal object LargeQuickFlagProperty {
    fun get(state: OrderItemDialogState): Boolean {
        return state.isLargeQuick
    }
}
