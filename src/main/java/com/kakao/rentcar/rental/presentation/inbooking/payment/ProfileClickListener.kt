/*
 * Logs a profile tap, then reads current payment state once and opens the car detail screen for
 * the selected car.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

import app.sharing.tiara.TiaraTracker
import com.airbnb.mvrx.withState

internal class ProfileClickListener(
    private val fragment: PaymentFragment
) : () -> Unit {

    override fun invoke() {
        TiaraTracker.PaymentTracker.clickProfile()
        withState(fragment.paymentViewModel, ProfileNavigationAction(fragment))
    }
}
