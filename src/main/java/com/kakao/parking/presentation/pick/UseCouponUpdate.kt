/*
 * State reducer that copies a LogViewState, replacing only useCouponId with the value from the
 * captured PaymentData.
 */
package com.kakao.parking.presentation.pick

import com.kakao.parking.delegates.payment.v2.model.LogViewState
import com.kakao.parking.delegates.payment.v2.model.PaymentData

internal class UseCouponUpdate : Function1<LogViewState, LogViewState> {
    private val paymentData: PaymentData

    constructor(paymentData: PaymentData) {
        this.paymentData = paymentData
    }

    override fun invoke(update: LogViewState): LogViewState {
        // useCouponId is read when the reducer runs, not when it is constructed.
        return update.copy(useCouponId = paymentData.useCouponId)
    }
}
