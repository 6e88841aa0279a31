/*
 * Reacts to an OrderState by telling the order form view model about a newly chosen item, then
 * tagging the order view model with the tracking id captured at construction.
 */
package com.kakao.logistics.feature.order.orderform

import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.item.OrderItemCreateOption
import com.kakao.logistics.feature.order.OrderState

internal class ItemSelectionHandler(
    private val option: OrderItemCreateOption,
    private val fragment: OrderFormFragment,
    private val item: Item,
    private val trackingId: String,
) : (OrderState) -> Unit {
    override fun invoke(orderState: OrderState) {
        // Only a CautionUpdate option carries checkedCautionList; for any other option this step
        // is skipped and selection runs directly.
        if (option is OrderItemCreateOption.CautionUpdate) {
            fragment.orderFormViewModel.updateCheckedCaution(option.checkedCautionList)
        }
        // The previously selected item comes from the passed state, while item is the one captured
        // at construction; a new OptionListParamProvider wraps the fragment on every call.
        fragment.orderFormViewModel.onItemSelected(
            orderState.selectedItem,
            item,
            OptionListParamProvider(fragment),
        )
        fragment.orderViewModel.setItemsTrackingId(trackingId)
    }
}
