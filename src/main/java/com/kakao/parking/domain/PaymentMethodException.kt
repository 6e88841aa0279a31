package com.kakao.parking.domain

/**
 * The payment method chosen for a parking payment can't be used; the screens tell the user to
 * pick another one.
 */
class PaymentMethodException(message: String? = null) : RuntimeException(message)
