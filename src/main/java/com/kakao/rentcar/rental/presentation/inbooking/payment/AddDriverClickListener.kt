/*
 * Records an add-driver tap with the tracker, then reads the current payment state once to open
 * the add-driver screen.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

import app.sharing.tiara.TiaraTracker
import com.airbnb.mvrx.withState

internal class AddDriverClickListener(
    private val fragment: PaymentFragment
) : () -> Unit {

    override fun invoke() {
        // Passes false where ModifyDriverClickListener passes true for the same tracking event.
        TiaraTracker.PaymentTracker.clickAddDriver(false)
        withState(fragment.paymentViewModel, AddDriverLaunchAction(fragment))
    }
}
