/*
 * Reacts to a product type selection: with an item, delivery orders set the not-acceptable error
 * flag; without one, the user is prompted, the list scrolls to the top and the item animation is
 * requested. The action button is updated in both cases.
 */
package com.kakao.logistics.feature.order.orderform

import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.order.OrderType

private class ProductTypeSelectLambda(
    private val item: Item?,
    private val fragment: OrderFormFragment
) : (OrderFormState) -> Unit {
    override fun invoke(orderFormState: OrderFormState) {
        // run returns Unit for a non-null item, so the elvis branch runs only when item is null.
        item?.run {
            if (orderType == OrderType.DELIVERY) {
                fragment.orderFormViewModel.needToShowNotAcceptableError = true
            }
        } ?: run {
            // When the temp-order flag is set, the toast is skipped once and the flag cleared, so
            // later selections show it.
            if (orderFormState.ignoreFirstEventFromTempOrderTpo.not()) {
                app.util.toast(fragment.requireContext(), com.kakao.taxi.R.string.logistics_order_form_product_type_select_description)
            } else {
                fragment.orderFormViewModel.ignoreFirstEventFromTempOrderTpo = false
            }
            fragment.binding.itemList.smoothScrollToPosition(0)
            fragment.orderFormViewModel.needToShowSelectItemAnimation = true
        }
        fragment.updateActionButton()
    }
}
