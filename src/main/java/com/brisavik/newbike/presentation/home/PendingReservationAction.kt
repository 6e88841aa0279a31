/*
 * Callback that opens the reservation dialog for the captured device and properties, then clears
 * the payment-setup callback.
 */
package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.ReservationProperties

internal class PendingReservationAction(
    private val fragment: HomeFragment,
    private val device: Device?,
    private val properties: ReservationProperties?,
) : Function0<Unit> {

    override fun invoke() {
        fragment.showReservationDialog(device, properties)
        // Cleared after the dialog call, so this action is no longer the stored callback.
        fragment.paymentSetupCallback = null
    }
}
