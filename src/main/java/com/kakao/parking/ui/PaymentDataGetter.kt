/*
 * Reads a payment state's payment data, returning null when the state holds none.
 */
package com.kakao.parking.ui

import com.kakao.parking.delegates.payment.v2.PaymentState
import com.kakao.parking.delegates.payment.v2.model.PaymentData

internal object PaymentDataGetter : (PaymentState) -> PaymentData?  {
    override fun invoke(state: PaymentState): PaymentData? = state.paymentData
}
