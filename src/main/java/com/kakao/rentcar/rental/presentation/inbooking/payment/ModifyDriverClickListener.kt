/*
 * Logs the driver tap with true, where AddDriverClickListener passes false, then reads current
 * payment state once to open the modify-driver screen.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

import app.sharing.tiara.TiaraTracker
import com.airbnb.mvrx.withState

internal class ModifyDriverClickListener(
    private val fragment: PaymentFragment
) : () -> Unit {

    override fun invoke() {
        TiaraTracker.PaymentTracker.clickAddDriver(true)
        withState(fragment.paymentViewModel, ModifyDriverLaunchAction(fragment))
    }
}
