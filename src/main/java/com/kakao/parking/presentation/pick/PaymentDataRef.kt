/*
 * Property reference object for PickInProgressState.paymentData. PaymentDataProperty declares the
 * same name, signature and getter.
 */
package com.kakao.parking.presentation.pick

import kotlin.jvm.internal.PropertyReference1Impl

internal object PaymentDataRef : PropertyReference1Impl(
    PickInProgressState::class.java,
    "paymentData",
    "getPaymentData()Lcom/kakao/parking/delegates/payment/v2/model/PaymentData;",
    0
) {

    /**
     * Casts the receiver before reading, so receivers of other types throw ClassCastException.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as PickInProgressState).paymentData
    }
}
