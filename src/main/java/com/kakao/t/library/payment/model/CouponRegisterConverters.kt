/*
 * Converts coupon registration DTOs into domain models, mapping each nested service type through
 * its own converter and turning the discount type text into an enum.
 */
@file:JvmName("CouponRegisterResultKt")

package com.kakao.t.library.payment.model

fun CouponRegisterResultDto.convert(): CouponRegisterResult {
    // Arguments are positional, so their order must match the CouponRegisterResult constructor.
    return CouponRegisterResult(
        id,
        coupon_name,
        expired_at,
        discount_info,
        condition,
        available,
        discount_amount,
        pay_amount,
        amount,
        // Any discount type other than AMOUNT (case-insensitive) is treated as RATE
        if (discount_type.equals(DiscountType.AMOUNT.name, true)) DiscountType.AMOUNT else DiscountType.RATE,
        rate_max_amount,
        use_min_amount,
        use_max_amount,
        service_types.map { it.convert() },
        template_service_coupon_id ?: "",
    )
}

fun CouponRegisterServiceTypeDto.convert(): CouponRegisterServiceType {
    // Both fields pass through unchanged.
    return CouponRegisterServiceType(service_type, payment_types)
}
