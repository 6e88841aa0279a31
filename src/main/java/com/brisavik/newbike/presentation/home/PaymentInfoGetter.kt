/*
 * Reads selectedPaymentInfo from a PaymentState, returned untyped as Any?.
 */
package com.brisavik.newbike.presentation.home

object PaymentInfoGetter : (PaymentState) -> Any? {
    override fun invoke(state: PaymentState): Any? = state.selectedPaymentInfo
}
