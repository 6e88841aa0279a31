/*
 * Carries a coupon registration result in its remote, snake_case form; convert() turns it into
 * CouponRegisterResult, mapping discount_type onto DiscountType and a null
 * template_service_coupon_id onto an empty string.
 */
package com.kakao.t.library.payment.data.model.remote

import java.time.ZonedDateTime

data class CouponRegisterResultDto(
    val id: String,
    val coupon_name: String,
    val expired_at: ZonedDateTime,
    val discount_info: String,
    val condition: String?,
    val available: Boolean,
    val discount_amount: Long?,
    val pay_amount: Long?,
    val amount: Long?,
    val discount_type: String,
    val rate_max_amount: Long,
    val use_min_amount: Long,
    val use_max_amount: Long,
    val service_types: List<CouponRegisterServiceTypeDto>,
    val template_service_coupon_id: String?
)
