/*
 * Maps the snake_case coupon DTO to its domain model field by field, converting nested service
 * types, mapping the discount text to a DiscountType and turning a null template id into an empty
 * string.
 */
package com.kakao.t.library.payment.model

fun CouponRegisterResultDto.convert(): CouponRegisterResult =
    CouponRegisterResult(
        id = id,
        couponName = coupon_name,
        expiredAt = expired_at,
        discountInfo = discount_info,
        condition = condition,
        available = available,
        discountAmount = discount_amount,
        payAmount = pay_amount,
        amount = amount,
        // Anything other than "AMOUNT" (case-insensitive) is treated as a rate discount
        discountType = when (discount_type.equals("AMOUNT", true)) {
            // For example, "amount" or "Amount" yield AMOUNT, while "RATE" or any unrecognized
            // text yields RATE.
            true -> DiscountType.AMOUNT
            else -> DiscountType.RATE
        },
        rateMaxAmount = rate_max_amount,
        useMinAmount = use_min_amount,
        useMaxAmount = use_max_amount,
        serviceTypes = service_types.map { it.convert() },
        templateServiceCouponId = template_service_coupon_id ?: ""
    )

/**
 * Passes service_type and payment_types by position, so their order must match the
 * CouponRegisterServiceType constructor.
 */
fun CouponRegisterServiceTypeDto.convert() = CouponRegisterServiceType(
    service_type, payment_types
)
