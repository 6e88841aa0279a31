/*
 * Holds a contract's insurance fee, payment method with optional coupon, and contract URL.
 */
package com.kakao.rentcar.sharing.domain.entity

import app.format.toInsuranceFareString

data class Contract(
    val insurance: Insurance,
    val payment: Payment,
    val contractUrl: String
) {
    data class Insurance(
        val indemnificationFee: Long
    ) {
        /**
         * Computed once at construction and left out of equals, hashCode and copy.
         */
        val indemnificationFeeString = indemnificationFee.toInsuranceFareString()
    }

    data class Payment(
        val paymentMethodName: String,
        val couponName: String?
    )
}
