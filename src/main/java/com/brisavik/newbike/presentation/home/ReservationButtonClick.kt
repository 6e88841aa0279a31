/*
 * Handles a click on the reservation button. It reads the current map location and the selected
 * device location as synchronous withState snapshots, then logs the click together with the
 * distance between the two. If a payment method is selected, it then launches the PIN screen.
 */
package com.brisavik.newbike.presentation.home

import com.airbnb.mvrx.withState
import analytics3.EventTracker
import app.identity.PinAction
import app.identity.toPinPaymentMethod
import app.usecase5.getDistanceMeter

internal class ReservationButtonClick(
    private val fragment: HomeFragment,
) : Function0<Unit> {

    override fun invoke() {
        val currentLocation = withState(fragment.homeMapViewModel, MapLocationSelector)
        val selectedDeviceLocation = withState(fragment.homeViewModel, SelectedDeviceLocation)

        // The distance stays null unless both locations are known; otherwise getDistanceMeter
        // measures from the current location to the device.
        val distance = selectedDeviceLocation?.let { destination ->
            currentLocation?.let { origin ->
                origin.getDistanceMeter(destination)
            }
        }
        // The click is logged before the payment check, so it is reported even when no PIN screen
        // opens.
        EventTracker.homeReservationDialogReservationButtonClick(distance = distance)

        // Without a selected payment method, the handler returns without any message.
        val selectedPaymentMethod =
            withState(fragment.homePaymentSetupViewModel, SelectedPaymentMethod) ?: return
        fragment.pinActivityLauncher.launch(PinAction.EnterPin(toPinPaymentMethod(selectedPaymentMethod)))
    }
}
