/*
 * Holds a booking's origin, destination and payment method, any of which may be null.
 */
package com.kakao.japantaxi.domain.model.booking

import com.kakao.japantaxi.domain.model.Place
import com.kakao.japantaxi.domain.model.payment.PaymentMethod

data class BookingOption(
        val origin: Place?,
        val destination: Place?,
        val paymentMethod: PaymentMethod?
) {
    /**
     * Each constant carries a lowercase string value separate from its enum name.
     */
    enum class Where(val value: String) {
        MAIN("main"),
        OTHER("other")
    }
}
