/*
 * Carries one coupon's data: name, expiry date, discount figures, limits, status and the service
 * types it applies to, with condition, discount_rate, pay_amount and amount nullable and
 * service_types empty unless given.
 */
package com.kakao.logistics.data.source.remote.model.coupon

import java.util.Date

// 쿠폰 정보 DTO
data class CouponDto(
    val id: Int,
    val coupon_name: String,
    val expired_at: Date,
    val discount_info: String,
    val condition: String?,
    val available: Boolean,
    val discount_amount: Int,
    val discount_rate: Int?,
    val pay_amount: Int?,
    val amount: Int?,
    val discount_type: String,
    val rate_max_amount: Int,
    val use_min_amount: Int,
    val use_max_amount: Int,
    val status: String,
    val origin_discount_amount: Double,
    val service_types: List<CouponServiceTypeDto> = emptyList()
) {
    /**
     * Links one service_type string to its list of payment type strings, which is empty when the
     * constructor gets no list.
     */
    data class CouponServiceTypeDto(
        val service_type: String,
        val payment_types: List<String> = emptyList()
    )
}
