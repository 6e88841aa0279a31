/*
 * Returns the state's itemList as an Async of any value type.
 */
package com.kakao.logistics.feature.order.items

import com.airbnb.mvrx.Async

internal object ItemListProperty {
    fun get(state: OrderItemDialogState): Async<*> {
        return state.itemList
    }
}
