/*
 * Describes a payment as three required fields, many optional amounts that default to null, and an
 * optional nested list of typed extra fares.
 */
package com.kakao.logistics.data.source.remote.model.payment

/**
 * payment_key must be passed but may be null; every field after it can be omitted.
 */
data class PaymentRequestDto(
    val total_fare_amount: Int,
    val payment_method: String,
    val payment_key: String?,
    
    // 옵션 필드들 (필요시 포함)
    val point_amount: Int? = null,
    val coupon_id: String? = null,
    val coupon_discount_amount: Int? = null,
    val im_amount: Int? = null,
    val im_jeju_amount: Int? = null,
    val conv_task_amount: Int? = null,
    val surge_amount: Int? = null,
    val price_before_discounts: Int? = null,
    val ml_discount_amount: Int? = null,
    val marketing_group_discount_amount: Int? = null,
    val marketing_group: String? = null,
    val pin: String? = null,
    val extra_amounts: ExtraAmountsDto? = null
) {
    /**
     * Every extra fare entry needs all three values: type, amount and reason.
     */
    data class ExtraAmountsDto(
        val extra_fares: List<ExtraFareDto>
    ) {
        data class ExtraFareDto(
            val type: String,
            val amount: Int,
            val reason: String
        )
    }
}
