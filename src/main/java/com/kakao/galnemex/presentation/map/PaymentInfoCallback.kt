/*
 * Forwards the payment info and amount unchanged to the fragment's launchPaymentSetup.
 */
package com.kakao.galnemex.presentation.map

import payment4.PaymentInfo

internal class PaymentInfoCallback(private val f: MapFragment) : (PaymentInfo, Long) -> Unit {
    override fun invoke(paymentInfo: PaymentInfo, amount: Long) {
        f.launchPaymentSetup(paymentInfo, amount)
    }
}
