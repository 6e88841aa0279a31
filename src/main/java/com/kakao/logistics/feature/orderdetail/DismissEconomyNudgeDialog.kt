package com.kakao.logistics.feature.orderdetail

import com.kakao.logistics.domain.model.order.Order
import com.airbnb.mvrx.Success
import app.ui.util.dismissSafely

internal class DismissEconomyNudgeDialog(
    private val nudge: Order.EconomyNudge?,
    private val fragment: OrderDetailMapContainerFragment,
) : (OrderDetailState) -> Unit {
    override fun invoke(state: OrderDetailState) {
        // Dismisses only when the order is a Success and a nudge was supplied.
        if (state.order is Success<*> && nudge != null) {
            // Does nothing if the fragment has no dialog.
            fragment.dialog?.run { dismissSafely() }
        }
    }
}
