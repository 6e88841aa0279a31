/*
 * Property reference object for PickInProgressState.paymentData, typed as PaymentData.
 * PaymentDataRef declares the same name, signature and getter.
 */
package com.kakao.parking.presentation.pick

import kotlin.jvm.internal.PropertyReference1Impl

internal object PaymentDataProperty : PropertyReference1Impl(
    PickInProgressState::class.java,
    "paymentData",
    "getPaymentData()Lcom/kakao/parking/delegates/payment/v2/model/PaymentData;",
    0
) {

    /**
     * A receiver that is not a PickInProgressState throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as PickInProgressState).paymentData
    }
}
