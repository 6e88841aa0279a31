/*
 * Reports a failed time-change count to PaymentTracker, but only when that count is positive.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

import app.sharing.tiara.TiaraTracker.PaymentTracker

private suspend fun paymentFragmentFailTimeChangeLambda(count: Int) {
    // A count of zero or less sends no tracking event.
    if (count > 0) {
        PaymentTracker.failTimeChange(count)
    }
}
