/*
 * Three fixed lists of permitted payment method types, each built once by lazy on its first read
 * and then reused.
 */
package com.kakao.logistics.domain.model.payment

import payment4.PaymentProviders.PaymentMethodType2

object LogisticsPermittedPaymentMethod {

    /**
     * Differs from bizPersonalTypes only by adding FAMILY_SHARE.
     */
    val normalTypes: Array<PaymentMethodType2> by lazy {
        arrayOf(
            PaymentMethodType2.CARD,
            PaymentMethodType2.TCARD,
            PaymentMethodType2.PHONE,
            PaymentMethodType2.FAMILY_SHARE
        )
    }

    /**
     * Leaves out FAMILY_SHARE but otherwise matches normalTypes.
     */
    val bizPersonalTypes: Array<PaymentMethodType2> by lazy {
        arrayOf(
            PaymentMethodType2.CARD,
            PaymentMethodType2.TCARD,
            PaymentMethodType2.PHONE,
        )
    }
    /**
     * Holds a single type, EXTERN.
     */
    val bizCorpAutoPayTypes: Array<PaymentMethodType2> by lazy {
        arrayOf(
            PaymentMethodType2.EXTERN
        )
    }
}
