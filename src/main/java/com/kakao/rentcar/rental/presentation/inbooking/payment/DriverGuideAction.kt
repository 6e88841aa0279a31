/*
 * Records a driver-guide click with the tracker, then shows the additional driver guide from the
 * payment fragment.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

import payment2.showAdditionalDriverGuide
import app.sharing.tiara.TiaraTracker

internal class DriverGuideAction(private val fragment: PaymentFragment) : () -> Unit {
    override fun invoke() {
        TiaraTracker.PaymentTracker.clickDriverGuide()
        fragment.showAdditionalDriverGuide()
    }
}
