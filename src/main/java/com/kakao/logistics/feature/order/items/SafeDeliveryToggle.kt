package com.kakao.logistics.feature.order.items

import analytics.TiaraLogger

internal class SafeDeliveryToggle(
    private val fragment: OrderItemDialogFragment
) : (OrderItemDialogState) -> Unit {
    override fun invoke(state: OrderItemDialogState) {
        // The incoming state holds the value before the toggle, so false becomes true and logs
        // "OFF_ON".
        val newEnabled = !state.isSafeDeliveryEnabled
        this.fragment.viewModel.setSafeDeliveryEnabled(newEnabled)
        val dialogFragment = this.fragment
        TiaraLogger.logTiara(
            dialogFragment.analyticsAdapter,
            state.eventPage + "_안전배송_" + (if (newEnabled) "OFF_ON" else "ON_OFF")
        )
    }
}
