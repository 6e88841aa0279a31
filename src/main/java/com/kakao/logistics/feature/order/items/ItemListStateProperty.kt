/*
 * Returns state.itemList as Async<*>, the same value ItemListProperty returns.
 */
package com.kakao.logistics.feature.order.items

import com.airbnb.mvrx.Async

internal object ItemListStateProperty {
    fun get(state: OrderItemDialogState): Async<*> {
        return state.itemList
    }
}
