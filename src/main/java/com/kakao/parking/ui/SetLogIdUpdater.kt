package com.kakao.parking.ui

import payment.LogViewState
import paymentmethod.PaymentMethods

/**
 * Returns a copy with only paymentMethod replaced by the method's id. The input is untouched.
 */
internal class SetLogIdUpdater internal constructor(private val paymentMethod: PaymentMethods.Method) :
    Function1<LogViewState, LogViewState> {
    override fun invoke(update: LogViewState): LogViewState =
        update.copy(paymentMethod = paymentMethod.id)
}
