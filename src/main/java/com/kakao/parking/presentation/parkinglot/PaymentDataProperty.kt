/*
 * Reads paymentData from a PaymentState through a named function.
 */
package com.kakao.parking.presentation.parkinglot

import com.kakao.parking.delegates.payment.v2.PaymentState

internal object PaymentDataProperty {
    fun get(state: PaymentState) = state.paymentData
}
