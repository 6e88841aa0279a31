/*
 * Checks the form, then shows the payment dialog for the selected item.
 */
package com.kakao.logistics.feature.order.orderform

import com.kakao.logistics.feature.order.OrderState

internal class PaymentDialogAction(
    val fragment: OrderFormFragment
) : Function2<OrderState, OrderFormState, Unit> {
    override fun invoke(orderState: OrderState, state: OrderFormState) {
        // A large quick order with null or empty product detail only sets the validation flag and
        // stops.
        if (state.isLargeQuick && state.productDetail.isNullOrEmpty()) {
            fragment.orderFormViewModel.productDetailValidate = true
            return
        }

        // With no selected item nothing happens.
        orderState.selectedItem?.let { item ->
            fragment.orderFormViewModel.showPaymentDialog(item)
        }
    }
}
