package com.kakao.parking.presentation.pick

import com.kakao.parking.delegates.payment.v2.PaymentDelegate

/**
 * Keeps the pick's extra price (what the stay costs beyond its ticket) in the payment sheet's
 * options, so the sheet offers points and coupons on the full amount.
 */
class ExceedPriceStore(private val paymentDelegate: () -> PaymentDelegate) {

    fun setExceedPrice(price: Int) {
        paymentDelegate().update { copy(extraPrice = price) }
    }
}
