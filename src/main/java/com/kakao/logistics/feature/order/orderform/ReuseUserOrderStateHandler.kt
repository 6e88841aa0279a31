/*
 * For a user who is not a reuse user, clears the departure and destination steps and opens the
 * route map. For a reuse user, it finishes the hosting activity.
 */
package com.kakao.logistics.feature.order.orderform

import com.kakao.logistics.feature.order.OrderState

internal class ReuseUserOrderStateHandler(
    private val fragment: OrderFormFragment,
) : (OrderState) -> Unit? {
    override fun invoke(orderState: OrderState): Unit? {
        return if (!orderState.isReuseUser) {
            fragment.orderViewModel.setDepartureStep(null)
            fragment.orderViewModel.setDestinationStep(null)
            fragment.orderFormViewModel.navigateScene(
                OrderFormNavigation.AddressPickerAction.RouteMap(skipResetAddress = false))
        } else {
            // When the fragment has no activity, nothing is finished and the result is null.
            fragment.activity?.finish()
        }
    }
}
