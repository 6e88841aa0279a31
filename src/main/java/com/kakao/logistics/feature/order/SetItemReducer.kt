/*
 * Sets selectedItem to the given item through copy, so the other state fields stay as they were.
 */
package com.kakao.logistics.feature.order

import com.kakao.logistics.domain.model.item.Item

internal class SetItemReducer(
    private val item: Item
) : (OrderState) -> OrderState {
    override fun invoke(state: OrderState): OrderState =
        state.copy(selectedItem = item)
}
