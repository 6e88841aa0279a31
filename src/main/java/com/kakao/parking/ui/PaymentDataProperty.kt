/*
 * Property reference to PaymentState.paymentData, whose get reads that property from the receiver.
 */
package com.kakao.parking.ui

import com.kakao.parking.delegates.payment.v2.PaymentState
import kotlin.jvm.internal.PropertyReference1Impl

internal object PaymentDataProperty : PropertyReference1Impl(
    PaymentState::class.java,
    "paymentData",
    "getPaymentData()Lcom/kakao/parking/delegates/payment/v2/model/PaymentData;",
    0,
) {
    /**
     * The receiver must be a PaymentState, or the cast throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? = (receiver as PaymentState).paymentData
}
