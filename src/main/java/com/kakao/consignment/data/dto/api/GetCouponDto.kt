/*
 * Carries a non-null coupon list, with an optional default coupon id and payment type.
 */
package com.kakao.consignment.data.dto.api

data class GetCouponDto(
    val coupons: List<ConsignCouponDto>,
    val default_coupon_id: String?,
    val payment_type: String?,
)
