/*
 * Logs the choice made in the time-change dialog: a confirm click when isAgreed is true, otherwise
 * an OK click.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

import app.sharing.tiara.TiaraTracker

internal object TimeChangeTracker : (Boolean) -> Unit {
    override fun invoke(isAgreed: Boolean) {
        if (isAgreed) {
            TiaraTracker.PaymentTracker.clickConfirmButtonInTimeChange()
        } else {
            TiaraTracker.PaymentTracker.clickOkButtonInTimeChange()
        }
    }
}
