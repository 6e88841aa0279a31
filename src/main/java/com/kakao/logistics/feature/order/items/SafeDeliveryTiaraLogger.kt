/*
 * Logs a safe-delivery Tiara event for a fixed flag and changes no state: with page P, true logs
 * P_안전배송_OFF_ON and false logs P_안전배송_ON_OFF.
 */
package com.kakao.logistics.feature.order.items

import analytics2.logTiara

internal class SafeDeliveryTiaraLogger(
    private val fragment: OrderItemDialogFragment,
    private val enabled: Boolean
) : (OrderItemDialogState) -> Unit {
    override fun invoke(state: OrderItemDialogState) {
        val dialogFragment = this.fragment
        dialogFragment.analyticsAdapter.logTiara(
            state.eventPage + "_안전배송_" + (if (this.enabled) "OFF_ON" else "ON_OFF")
        )
    }
}
