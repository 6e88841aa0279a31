/*
 * Describes one user bill from the remote payment source: fare, discount, point and paid amounts,
 * cancellation details, optional extra charges and named line items.
 */
package com.kakao.logistics.data.source.remote.model.payment

data class UserBillDto(
    val billing_status: String?,
    val total_fare_amount: Int,
    val cancellation_fee: Int?,
    val status: String,
    val discount_amount: Int,
    val point_amount: Int,
    val pay_amount: Int,
    val created_at: String,
    val canceled_at: String?,
    val payment_method_name: String?,
    val biz_group_name: String?,
    val extra_amounts: ExtraAmountsDto?,
    val payment_items: List<PaymentItemDto>?
) {
    data class ExtraAmountsDto(
        val loading_option_price: Int?
    )

    /**
     * Both name and value stay strings, so no amount is parsed here.
     */
    data class PaymentItemDto(
        val name: String,
        val value: String
    )
}
