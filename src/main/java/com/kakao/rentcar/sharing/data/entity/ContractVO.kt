/*
 * Groups a contract's insurance fee, payment method and contract link as immutable values;
 * coupon_name may be null.
 */
package com.kakao.rentcar.sharing.data.entity

data class ContractVO(
    val insurance: InsuranceVO,
    val payment: PaymentVO,
    val contract_url: String
) {
    data class InsuranceVO(
        val indemnification_fee: Long
    )
    
    data class PaymentVO(
        val payment_method_name: String,
        val coupon_name: String?
    )
}
