package com.kakao.t.platformcore.paymentmethod

import payment4.PaymentProviders

/**
 * The rows of the payment-method screen, each with the provider type it shows. NONE stands for
 * no expanded row and has no provider type.
 */
enum class PaymentMethodType(val type: PaymentProviders.PaymentMethodType2?) {
    NONE(null),
    TPOINT(PaymentProviders.PaymentMethodType2.TPOINT),
    CARD(PaymentProviders.PaymentMethodType2.CARD),
    PHONE(PaymentProviders.PaymentMethodType2.PHONE),
    PAYPAL(PaymentProviders.PaymentMethodType2.PAYPAL)
}
