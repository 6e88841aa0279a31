@file:JvmName("PaymentMethodExtensions")

package com.kakao.wheel.extension

import com.kakao.wheel.domain.model.api.WheelCall
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethodType2

/** How the call is paid, as the call screens show it. */
fun WheelCall.toPaymentMethod(): WheelCall.PaymentType? = paymentType

/** The call payment type a payment method chosen in the setup sheet stands for. */
fun PaymentMethod2.toPaymentMethod(): WheelCall.PaymentType = when (type) {
    PaymentMethodType2.CARD -> WheelCall.PaymentType.CARD
    PaymentMethodType2.PHONE -> WheelCall.PaymentType.PHONE
    PaymentMethodType2.TPOINT -> WheelCall.PaymentType.TPOINT
    PaymentMethodType2.TCARD -> WheelCall.PaymentType.TCard
    PaymentMethodType2.FAMILY_SHARE -> WheelCall.PaymentType.FAMILY_SHARE
    // An external method here is the driver's cash ("offline") method.
    PaymentMethodType2.EXTERN -> WheelCall.PaymentType.CASH
    else -> WheelCall.PaymentType.UNKNOWN
}
