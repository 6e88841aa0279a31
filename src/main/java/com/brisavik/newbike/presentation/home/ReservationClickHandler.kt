/*
 * Handles the reservation button synchronously: it tracks the tap and reads the payment method and
 * use-button flag from the two view models. It then shows the reservation dialog, or defers it
 * through payment setup.
 */
package com.brisavik.newbike.presentation.home

import com.airbnb.mvrx.withState
import analytics3.EventTracker
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.ReservationProperties

internal class ReservationClickHandler(
    private val fragment: HomeFragment,
) : Function2<Device?, ReservationProperties?, Unit> {

    override fun invoke(device: Device?, properties: ReservationProperties?) {
        EventTracker.homeReservationButtonClick()
        val paymentProviderResId = withState(
            fragment.homePaymentSetupViewModel,
            PaymentMethodSelector,
        )
        val useButtonClicked = withState(
            fragment.homeViewModel,
            UseButtonClickedSelector,
        ).not()
        // After the double negation, the dialog opens directly only with a payment method and the
        // state flag true.
        if (paymentProviderResId != null && useButtonClicked.not()) {
            fragment.showReservationDialog(device, properties)
        } else {
            fragment.homeViewModel.requestSetUseButtonClicked()
            // The dialog is deferred to this callback, which the payment setup flow can run later.
            fragment.paymentSetupCallback = PendingReservationAction(
                fragment,
                device,
                properties,
            )
            fragment.showPaymentSetupDialog()
        }
    }
}
