/*
 * Flips the safe-delivery flag through the view model, then logs the transition using the new
 * value. With the flag off on page P, it turns the flag on and logs P_안전배송_OFF_ON.
 */
package com.kakao.logistics.feature.order.items

import analytics2.logTiara

internal class SafeDeliveryToggle(
    private val fragment: OrderItemDialogFragment
) : (OrderItemDialogState) -> Unit {
    override fun invoke(state: OrderItemDialogState) {
        val newEnabled = !state.isSafeDeliveryEnabled
        this.fragment.viewModel.setIsSafeDeliveryEnabled(newEnabled)
        val dialogFragment = this.fragment
        dialogFragment.analyticsAdapter.logTiara(
            state.eventPage + "_안전배송_" + (if (newEnabled) "OFF_ON" else "ON_OFF")
        )
    }
}
