package com.kakao.library.paymentdialog

import com.kakao.t.library.payment.PaymentMethodSource
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethodType2

/** The payment method the older coupon sheet works the amounts out for. */
sealed class PaymentMethod {

    /** The kind of method it pays with; null when there is none. */
    abstract val paymentProviderType: PaymentMethodSource.PaymentMethodType?

    /** A method the payment service picked for the product. */
    data class Registered(val method: Method) : PaymentMethod() {
        override val paymentProviderType: PaymentMethodSource.PaymentMethodType
            get() = method.type
    }

    /** No usable method. */
    object Empty : PaymentMethod() {
        override val paymentProviderType: PaymentMethodSource.PaymentMethodType? = null
    }

    /** A loaded payment method and the kind the older sheet files it under. */
    data class Method(val paymentMethod: PaymentMethod2) {
        val type: PaymentMethodSource.PaymentMethodType
            get() = when (paymentMethod.type) {
                PaymentMethodType2.EXTERN -> PaymentMethodSource.PaymentMethodType.DIRECT
                PaymentMethodType2.TPOINT -> PaymentMethodSource.PaymentMethodType.TPOINT
                PaymentMethodType2.PHONE -> PaymentMethodSource.PaymentMethodType.PHONE
                else -> PaymentMethodSource.PaymentMethodType.CARD
            }
    }
}
