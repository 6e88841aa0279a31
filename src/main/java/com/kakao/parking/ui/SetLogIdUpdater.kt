/*
 * Produces an updater that copies a LogViewState with paymentMethod set to the chosen method's id,
 * keeping all other fields.
 */
package com.kakao.parking.ui

import com.kakao.parking.delegates.payment.v2.model.LogViewState
import payment4.PaymentProviders.PaymentMethod2

internal class SetLogIdUpdater internal constructor(private val paymentMethod: PaymentMethod2) :
    Function1<LogViewState, LogViewState> {
    override fun invoke(update: LogViewState): LogViewState =
        update.copy(paymentMethod = paymentMethod.id)
}
