/*
 * Returns the payment state's detail address, which may be null.
 */
package com.kakao.rentcar.presentation.inbooking.payment

object DetailAddressProperty : (PaymentState) -> String? {
    override fun invoke(state: PaymentState): String? {
        return state.detailAddress
    }
}
