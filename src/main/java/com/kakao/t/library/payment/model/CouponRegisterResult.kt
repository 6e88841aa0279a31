/*
 * Registered coupon details in camel-case fields, with a typed discount kind and a non-null
 * template id, as built by CouponRegisterResultDto.convert().
 */
package com.kakao.t.library.payment.model

import java.time.ZonedDateTime

/**
 * The three amounts stay nullable, while the limits rateMaxAmount, useMinAmount and useMaxAmount
 * are always present.
 */
data class CouponRegisterResult(
    val id: String,
    val couponName: String,
    val expiredAt: ZonedDateTime,
    val discountInfo: String,
    val condition: String?,
    val available: Boolean,
    val discountAmount: Long?,
    val payAmount: Long?,
    val amount: Long?,
    val discountType: DiscountType,
    val rateMaxAmount: Long,
    val useMinAmount: Long,
    val useMaxAmount: Long,
    val serviceTypes: List<CouponRegisterServiceType>,
    val templateServiceCouponId: String
)
