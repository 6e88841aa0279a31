/*
 * Carries one coupon's remote data: its id, expiry, display text, discount amounts, rates and
 * limits, status, and optional restrictions by service type.
 */
package com.kakao.galnemex.data.model.remote

import java.util.Date

data class CouponDto(
    val id: Int,
    val coupon_name: String,
    val expired_at: Date,
    val discount_info: String,
    val condition: String?,
    val available: Boolean,
    val discount_amount: Int, // 할인 금액
    val discount_rate: Int?,
    val pay_amount: Int?,
    val amount: Int?,
    val discount_type: String,
    val rate_max_amount: Int, // 정률일때 최대 금액
    val use_min_amount: Int, // 최소 사용 금액
    val use_max_amount: Int,
    val status: String,
    val origin_discount_amount: Double,
    val service_types: List<CouponServiceTypeDTO>?,
) {
    /**
     * Pairs one service type with its allowed payment types; a null list is kept apart from an
     * empty one.
     */
    data class CouponServiceTypeDTO(
        val service_type: String,
        val payment_types: List<String>?
    )
}
